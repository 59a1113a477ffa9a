package work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.worker.DeleteTravelActionWorker
import at.talrerix.ts.worker.DeviceTicketClearWorker
import at.talrerix.ts.worker.DisableUndoWorker
import at.talrerix.ts.worker.DiscountCardDownloadWorker
import at.talrerix.ts.worker.DomainCallWorker
import at.talrerix.ts.worker.DownloadTicketWorker
import at.talrerix.ts.worker.FetchPassengersWorker
import at.talrerix.ts.worker.PastTicketsCleanupWorker
import at.talrerix.ts.worker.WidgetRefreshWorker
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hands the app's background work to WorkManager: the periodic domain call and cleanup, and the
 * one-off downloads, syncs and removals the screens ask for. Each request is unique work under a
 * name of its own, so asking twice does not run the same job twice.
 */
class BackgroundWorkScheduler @Inject constructor(
    private val context: Context,
    private val sharedPref: AppPreferences,
) {
    private val workManager: WorkManager
        get() = WorkManager.getInstance(context)

    private val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /** The periodic work, left as it is when it is already scheduled. */
    fun scheduleWork() = schedule(false)

    /**
     * Schedules the domain call and the cleanup of past tickets, which repeats every
     * backgroundWorkInterval days (30 when none is set). With force the scheduled work is replaced,
     * so the cleanup runs at once.
     */
    fun schedule(force: Boolean) {
        workManager.enqueueUniqueWork(
            DOMAIN_CALL,
            if (force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<DomainCallWorker>().setConstraints(online).build()
        )
        val days = sharedPref.backgroundWorkInterval.takeIf { it > 0 } ?: DEFAULT_CLEANUP_DAYS
        workManager.enqueueUniquePeriodicWork(
            PAST_TICKETS_CLEANUP,
            if (force) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<PastTicketsCleanupWorker>(days, TimeUnit.DAYS).build()
        )
    }

    fun cancelWork() {
        workManager.cancelUniqueWork(DOMAIN_CALL)
        workManager.cancelUniqueWork(PAST_TICKETS_CLEANUP)
    }

    fun cancelAllWork() {
        workManager.cancelAllWork()
    }

    /** Drops the logged-out user's pending work and clears the device tickets. */
    fun onLogout() {
        workManager.cancelAllWorkByTag(USER_WORK)
        enqueue(DEVICE_TICKET_CLEAR, OneTimeWorkRequestBuilder<DeviceTicketClearWorker>().build())
    }

    /**
     * Downloads the device tickets of an order part. A download the user asked for goes first and
     * fetches the infocard again; one in the background relies on the stored infocard.
     */
    fun startDownload(orderPartId: String, isUserRequestedAction: Boolean) {
        val request = OneTimeWorkRequestBuilder<DownloadTicketWorker>()
            .setInputData(workDataOf(ORDER_PART_ID to orderPartId, FETCH_INFOCARD to isUserRequestedAction))
            .setConstraints(online)
            .addTag(USER_WORK)
        if (isUserRequestedAction) request.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        workManager.enqueueUniqueWork(
            DOWNLOAD + orderPartId,
            if (isUserRequestedAction) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            request.build()
        )
    }

    /** Fetches the infocard and tickets of an order part the shop has just changed. */
    fun scheduleCardUpdate(orderPartId: String, replaceExisting: Boolean) {
        workManager.enqueueUniqueWork(
            CARD_UPDATE + orderPartId,
            if (replaceExisting) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<DownloadTicketWorker>()
                .setInputData(workDataOf(ORDER_PART_ID to orderPartId))
                .setConstraints(online)
                .addTag(CARD_UPDATES)
                .addTag(USER_WORK)
                .build()
        )
    }

    fun cancelCardUpdate(orderPartId: String) {
        workManager.cancelUniqueWork(CARD_UPDATE + orderPartId)
    }

    fun cancelAllUpdates() {
        workManager.cancelAllWorkByTag(CARD_UPDATES)
    }

    fun scheduleKkmsWork(kkmsId: Int) = enqueue(
        DISCOUNT_CARD + kkmsId,
        userWork<DiscountCardDownloadWorker>(workDataOf(DiscountCardDownloadWorker.KKMS_ID to kkmsId))
    )

    fun scheduleOrderPartWork(orderPartId: String) = enqueue(
        DISCOUNT_CARD + orderPartId,
        userWork<DiscountCardDownloadWorker>(workDataOf(DiscountCardDownloadWorker.ORDER_PART_ID to orderPartId))
    )

    /** Tells the backend that the order can no longer be undone, retrying until it is told. */
    fun cancelScheduledUndo(orderId: String) = enqueue(
        DISABLE_UNDO + orderId,
        OneTimeWorkRequestBuilder<DisableUndoWorker>()
            .setInputData(workDataOf(DisableUndoWorker.ORDER_ID to orderId))
            .setConstraints(online)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
    )

    fun schedulePassengerSync() = enqueue(PASSENGER_SYNC, userWork<FetchPassengersWorker>())

    /** Removes a recent search at the backend once a connection is there. */
    fun scheduleSearchHistoryItemRemoval(travelActionId: String) = enqueue(
        TRAVEL_ACTION_REMOVAL + travelActionId,
        userWork<DeleteTravelActionWorker>(workDataOf(DeleteTravelActionWorker.TRAVEL_ACTION_ID to travelActionId))
    )

    /** Fetches the ticket widget's card again and then redraws the widget. */
    fun scheduleWidgetUpdate(widgetId: Int) = enqueue(
        WIDGET_UPDATE + widgetId,
        OneTimeWorkRequestBuilder<WidgetRefreshWorker>().setInputData(workDataOf(WIDGET_ID to widgetId)).build()
    )

    private inline fun <reified W : ListenableWorker> userWork(input: androidx.work.Data = androidx.work.Data.EMPTY) =
        OneTimeWorkRequestBuilder<W>().setInputData(input).setConstraints(online).addTag(USER_WORK).build()

    private fun enqueue(name: String, request: OneTimeWorkRequest) {
        workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
    }

    private companion object {
        const val DEFAULT_CLEANUP_DAYS = 30L
        const val DOMAIN_CALL = "domain_call"
        const val PAST_TICKETS_CLEANUP = "past_tickets_cleanup"
        const val DEVICE_TICKET_CLEAR = "device_ticket_clear"
        const val DOWNLOAD = "download_ticket_"
        const val CARD_UPDATE = "card_update_"
        const val DISCOUNT_CARD = "discount_card_"
        const val DISABLE_UNDO = "disable_undo_"
        const val PASSENGER_SYNC = "passenger_sync"
        const val TRAVEL_ACTION_REMOVAL = "travel_action_removal_"
        const val WIDGET_UPDATE = "widget_update_"
        const val USER_WORK = "user_work"
        const val CARD_UPDATES = "card_updates"
        const val ORDER_PART_ID = "orderPartId"
        const val FETCH_INFOCARD = "fetch_infocard"
        const val WIDGET_ID = "widget_id"
    }
}
