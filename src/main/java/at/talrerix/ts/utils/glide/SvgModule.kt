package at.talrerix.ts.utils.glide

import com.caverock.androidsvg.SVG
import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

class SvgModule : AppGlideModule() {
	override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
		// Both steps share the SVG type: the stream decoder produces it and the transcoder turns
		// it into a Drawable.
		registry.register(SVG::class.java, Drawable::class.java, SvgDrawableTranscoder())
			.append(InputStream::class.java, SVG::class.java, SvgStreamDecoder())
	}
}
