package app.tickets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityChecker {
    /** The provider of the placed widget with this id, or null when no such widget is placed. */
    fun getWidgetComponent(context: Context, widgetId: Int): ComponentName? =
        AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId)?.provider

    /** Whether an accessibility service such as a screen reader is on. */
    fun isEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

    fun dpToPx(context: Context, dp: Float): Float = util.dpToPx(context, dp)
}
