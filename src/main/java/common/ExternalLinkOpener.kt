package common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import at.talrerix.ts.R
import kotlin.math.cos
import kotlin.math.sin
import timber.log.Timber

/**
 * Helpers for what leaves the app or hosts web content: opening links in the browser, styling a
 * text as a link, taking a WebView down, and the initials avatar.
 */
object ExternalLinkOpener {

    /** Opens [url] in the browser; a null context or an invalid URL does nothing. */
    fun open(context: Context?, url: String?) {
        if (context == null || url == null || !isValidUrl(url)) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Timber.d(e)
        }
    }

    fun openUrl(context: Context?, url: String?) = open(context, url)

    fun openLink(context: Context?, url: String?) = open(context, url)

    fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches() && url.startsWith("http")

    /** Colours the text as a link, underlined when [underline] is set. */
    fun styleAsLink(textView: TextView, underline: Boolean) {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorLink))
        if (underline) {
            val text = SpannableString(textView.text)
            text.setSpan(UnderlineSpan(), 0, text.length, 0)
            textView.text = text
        }
    }

    /** Removes the WebView from its container and destroys it. */
    fun detach(webView: WebView, container: ViewGroup) {
        container.removeView(webView)
        webView.destroy()
    }

    fun unbind(webView: WebView, container: ViewGroup) = detach(webView, container)

    fun destroyWebView(webView: WebView, container: ViewGroup) = detach(webView, container)

    /** A round avatar with [text] on a linear gradient from [startColor] to [endColor] at [angle] degrees. */
    fun createAvatar(text: String, startColor: Int, endColor: Int, angle: Float, size: Int = 192): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val radians = Math.toRadians(angle.toDouble())
        val half = size / 2f
        val dx = (cos(radians) * half).toFloat()
        val dy = (sin(radians) * half).toFloat()
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(half - dx, half - dy, half + dx, half + dy, startColor, endColor, Shader.TileMode.CLAMP)
        }
        canvas.drawCircle(half, half, half, fill)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.WHITE
            textSize = size * 0.4f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(text, half, half - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        return bitmap
    }
}
