package at.talrerix.ts.utils.glide

import B4.g_2
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import d4.h_2
import f4.v_2
import r4.e_2

internal class SvgDrawableTranscoder : e_2<g_2, Drawable> {
	override fun a(toTranscode: v_2<g_2>, options: h_2): v_2<Drawable> {
		val svg = toTranscode.get()
		// PictureDrawable needs a Picture, so k() must return one; the picture is replayed when
		// the drawable is drawn.
		val drawable = PictureDrawable(svg.k())
		return l4.b_2<Drawable>(drawable)
	}
}
