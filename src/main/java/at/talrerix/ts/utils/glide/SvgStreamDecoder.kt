/*
 * Decodes an input stream of SVG markup into a parsed SVG wrapped as a Glide resource, which the
 * module's transcoder then renders into a Drawable.
 */
package at.talrerix.ts.utils.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

internal class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {
	@Throws(IOException::class)
	override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
		return try {
			val svg = SVG.getFromInputStream(source)
			SimpleResource(svg)
		} catch (ex: SVGParseException) {
			// SVGParseException is rethrown as IOException so failures match the @Throws on this method.
			throw IOException("Cannot load SVG from stream", ex)
		}
	}

	/**
	 * Accepts every stream without reading any of it, so a non-SVG input is only rejected later
	 * when decode fails to parse it.
	 */
	override fun handles(source: InputStream, options: Options): Boolean {
		return true
	}
}
