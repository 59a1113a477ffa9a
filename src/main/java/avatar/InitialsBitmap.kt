package avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

/**
 * A round avatar with [text] in [textColor] on [backgroundColor]; [outlined] draws only a ring in
 * the background colour instead of filling the circle.
 */
fun createInitialsBitmap(text: String, textColor: Int, backgroundColor: Int, outlined: Boolean = false, size: Int = 96): Bitmap {
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val half = size / 2f
    val ring = size * 0.06f
    val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        style = if (outlined) Paint.Style.STROKE else Paint.Style.FILL
        strokeWidth = ring
    }
    canvas.drawCircle(half, half, half - ring, circle)
    val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = size * 0.4f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }
    canvas.drawText(text, half, half - (letters.descent() + letters.ascent()) / 2, letters)
    return bitmap
}
