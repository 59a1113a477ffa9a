package at.talrerix.ts.utils.glide

import com.caverock.androidsvg.SVG
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

internal class SvgDrawableTranscoder : ResourceTranscoder<SVG, Drawable> {
	override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Drawable> {
		val svg = toTranscode.get()
		// PictureDrawable needs a Picture, so renderToPicture() must return one; the picture is replayed when
		// the drawable is drawn.
		val drawable = PictureDrawable(svg.renderToPicture())
		return SimpleResource<Drawable>(drawable)
	}
}
