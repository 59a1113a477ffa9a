/*
 * Converts density-independent pixels to screen pixels, and asks this app's own placed widgets to
 * redraw by sending one update broadcast to each of its widget providers that has any.
 */
package extensions

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue

object DimensionUtils {
    /**
     * Scales by the display density, e.g. 8 dp on a screen of density 2.0 gives 16 px.
     */
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Asks the app's placed widgets to redraw from the stored data (without fetching), after the
     * home's tickets changed.
     */
    fun refresh(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        // Providers of other packages are skipped, and a provider with no placed widget gets no
        // broadcast.
        manager.installedProviders.filter { it.provider.packageName == context.packageName }.forEach { provider ->
            val ids = manager.getAppWidgetIds(provider.provider)
            if (ids.isNotEmpty()) {
                context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
                    // The explicit component delivers the broadcast to that one provider only.
                    component = provider.provider
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                    putExtra("update_no_fetch", true)
                })
            }
        }
    }
}
