package at.talrerix.ts.utils.glide

import B4.g_2
import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import java.io.InputStream

class SvgModule : t4.a_2() {
	override fun a(context: Context, glide: Glide, registry: Registry) {
		// Both steps share the g_2 type: the stream decoder produces it and the transcoder turns
		// it into a Drawable.
		registry.q(g_2::class.java, Drawable::class.java, SvgDrawableTranscoder())
			.c(InputStream::class.java, g_2::class.java, SvgStreamDecoder())
	}
}
