/*
 * Background job that tells the device ticket repository to remove past tickets in a single call.
 * It reads no input data. Success means the call returned, and any exception is logged at debug
 * level and reported as failure, so WorkManager does not retry it.
 */
package at.talrerix.ts.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.ticket.repository.DeviceTicketRepository
import timber.log.Timber

class PastTicketsCleanupWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val deviceTicketRepository: DeviceTicketRepository
) : CoroutineWorker(appContext, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        try {
            deviceTicketRepository.removePastTickets()
            return Result.success()
        } catch (ex: Exception) {
            Timber.d(ex)
            return Result.failure()
        }
    }
}
