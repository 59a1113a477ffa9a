/*
 * Turns a nullable Base64 string into a drawable: the text is decoded to bytes, the bytes to a
 * bitmap, and the bitmap is wrapped in a BitmapDrawable with filtering off; a null string skips
 * decoding and passes a null bitmap on.
 */
package at.talrerix.ts.features.deviceTickets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64

private fun decodeBase64(base64String: String?): Bitmap? {
    if(base64String == null) return null
    val data = Base64.decode(base64String, Base64.DEFAULT)
    return decodeBitmap(data)
}

private fun decodeBitmap(byteArray: ByteArray): Bitmap? {
    val options = BitmapFactory.Options()
    // RGB_565 stores two bytes per pixel and keeps no alpha channel.
    options.inPreferredConfig = Bitmap.Config.RGB_565
    return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
}

fun createDrawable(context: Context,  base64String: String?): Drawable {
    val bitmap = decodeBase64(base64String)
    val drawable = BitmapDrawable(context.resources, bitmap)
    // Keep pixel edges sharp when the bitmap is scaled
    drawable.isFilterBitmap = false
    return drawable
}
