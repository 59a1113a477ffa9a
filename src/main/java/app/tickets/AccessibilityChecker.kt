package app.tickets

import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import labels.Labels

object AccessibilityChecker {
    /** The provider of the placed widget with this id, or null when no such widget is placed. */
    fun getWidgetComponent(context: Context, widgetId: Int): ComponentName? =
        AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId)?.provider

    /** Whether an accessibility service such as a screen reader is on. */
    fun isEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

    fun dpToPx(context: Context, dp: Float): Float = util.dpToPx(context, dp)
    /** Puts [text] on the clipboard and confirms it. */
    fun copyToClipboard(context: Context, labels: Labels, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(context, labels["general.copiedToClipboard"], Toast.LENGTH_SHORT).show()
    }

    /** Opens a mail to support carrying the user's e-mail, the support id and the device. */
    fun sendEmail(context: Context, labels: Labels, email: String?, supportId: String, device: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + labels["supportAndFeedback.support.email"])).apply {
            putExtra(Intent.EXTRA_SUBJECT, labels["supportAndFeedback.support.emailSubject"])
            putExtra(Intent.EXTRA_TEXT, "\n\n${email.orEmpty()}\n$supportId\n$device")
        }
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
