/*
 * Background job that refreshes the data behind one home-screen widget and then broadcasts an
 * update so the widget redraws. The widget id comes from the input data. The update broadcast goes
 * out whether or not the refresh threw, so once an id is present the job always reports success.
 */
package at.talrerix.ts.worker

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.tickets.AccessibilityChecker
import tickets.infocards.TicketInfoCardsRepository
import timber.log.Timber

class WidgetRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val ticketInfoCardsRepository: TicketInfoCardsRepository
) : CoroutineWorker(appContext, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        val ticketWidgetId = inputData.getInt("widget_id", -1)

        // getInt returns the default -1 when the widget_id key is missing, so a request without an
        // id fails before any work starts.
        if (ticketWidgetId == -1) return Result.failure()

        try {
            ticketInfoCardsRepository.refreshWidget(ticketWidgetId)
        } catch (ex: Exception) {
            Timber.d(ex)
        } finally {
            // This sits in finally so the widget still gets an update broadcast, carrying the
            // update_no_fetch extra, even when the refresh failed.
            sendWidgetUpdate(ticketWidgetId)
        }

        return Result.success()
    }

    private fun sendWidgetUpdate(ticketWidgetId: Int) {
        val intent = Intent()
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(ticketWidgetId))
        intent.putExtra("update_no_fetch", true)
        val widgetComponentName =
            AccessibilityChecker.getWidgetComponent(applicationContext, ticketWidgetId)
        // If no component is resolved, the broadcast goes out with only its action and is not
        // aimed at a specific receiver.
        if (widgetComponentName != null) intent.component = widgetComponentName
        applicationContext.sendBroadcast(intent)
    }
}
