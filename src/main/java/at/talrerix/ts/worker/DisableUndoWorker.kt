/*
 * Runs as a WorkManager job that sends a DisableUndoRequest for the order id passed in the input
 * data under ORDER_ID.
 */
package at.talrerix.ts.worker

import logging.AppLogger

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.data.remote.OrderApi

import at.talrerix.ts.data.models.apiModels.deviceTicket.DisableUndoRequest

class DisableUndoWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val deviceTicketService: OrderApi,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val orderId = inputData.getString(ORDER_ID)
            // Gives up without an order id or after too many attempts
            if (orderId.isNullOrEmpty() || runAttemptCount > 4) {
                // runAttemptCount starts at 0, so the request is sent on at most five runs (counts
                // 0 to 4) and the sixth run fails without a call.
                return Result.failure()
            }

            deviceTicketService.disableUndo(DisableUndoRequest(orderId))

            Result.success()
        } catch (e: Exception) {
            AppLogger.d(e)
            // Any error asks WorkManager to retry, unlike the check above, which fails for good.
            Result.retry()
        }
    }

    companion object {
        const val ORDER_ID = "orderId"
    }
}
