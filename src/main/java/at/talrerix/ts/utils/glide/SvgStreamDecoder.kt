package at.talrerix.ts.utils.glide

import B4.g_2
import d4.h_2
import d4.j_2
import f4.v_2
import java.io.IOException
import java.io.InputStream

internal class SvgStreamDecoder : j_2<InputStream, g_2> {
	@Throws(IOException::class)
	override fun a(source: InputStream, width: Int, height: Int, options: h_2): v_2<g_2> {
		return try {
			val svg = g_2.h(source)
			l4.b_2(svg)
		} catch (ex: B4.j_2) {
			// B4.j_2 is rethrown as IOException so failures match the @Throws on this method.
			throw IOException("Cannot load SVG from stream", ex)
		}
	}

	override fun b(source: InputStream, options: h_2): Boolean {
		// Every stream is claimed here, so bad input only shows up as the IOException above.
		return true
	}
}
