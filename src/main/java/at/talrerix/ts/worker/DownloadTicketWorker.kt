/*
 * Background job that downloads one ticket through the device ticket repository, using the order
 * part id passed as input. The caller must enqueue it with the orderPartId key set. A missing key,
 * or any error from the download, is logged and reported as failure.
 */
package at.talrerix.ts.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.ticket.repository.DeviceTicketRepository
import timber.log.Timber

class DownloadTicketWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val deviceTicketRepository: DeviceTicketRepository
) : CoroutineWorker(appContext, workerParams) {
    companion object {}

    override suspend fun doWork(): Result {
        try {
            val ticketOrderPartId = inputData.getString("orderPartId")
            // When the input omits fetch_infocard, this defaults to true, so the second download
            // argument is true unless the caller sets it to false.
            val downloadPngForPremiumUser = inputData.getBoolean("fetch_infocard", true)

            // The exception is thrown rather than returned so the shared catch logs it before the
            // job fails.
            if (ticketOrderPartId == null) throw IllegalArgumentException("orderPartId cannot be null!")

            deviceTicketRepository.downloadTicket(
                ticketOrderPartId,
                downloadPngForPremiumUser
            )
            return Result.success()
        } catch (ex: Exception) {
            Timber.d(ex)
            return Result.failure()
        }


    }
}
