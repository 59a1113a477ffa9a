/*
 * Background WorkManager job that clears the device ticket repository once. Any exception from the
 * clear is logged and reported as a failed run instead of being thrown.
 */
package at.talrerix.ts.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.ticket.repository.DeviceTicketRepository
import logging.AppLogger

/**
 * The extra repository parameter means the default WorkerFactory cannot build this worker, so a
 * factory that supplies it is required.
 */
class DeviceTicketClearWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val deviceTicketRepository: DeviceTicketRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            deviceTicketRepository.clear()
            Result.success()
        } catch (e: Exception) {
            AppLogger.d(e)
            // Returning failure rather than retry tells WorkManager not to run this job again
            // after an error.
            Result.failure()
        }
    }

    companion object
}
