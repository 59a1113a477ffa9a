package app.tickets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

object AccessibilityChecker {
    /** The provider of the placed widget with this id, or null when no such widget is placed. */
    fun getWidgetComponent(context: Context, widgetId: Int): ComponentName? =
        AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId)?.provider
}
