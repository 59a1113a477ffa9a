/*
 * Runs as a WorkManager job that takes either an order part id or a KKMS id from the input data
 * and makes one repository call for it.
 */
package at.talrerix.ts.worker

import logging.AppLogger

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.discountcard.DiscountCardRepository

/**
 * Download a discount card in a worker
 */
class DiscountCardDownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val discountCardsRepository: DiscountCardRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val orderPartId = inputData.getString(ORDER_PART_ID)
            // Int.MIN_VALUE stands in for an absent KKMS_ID, so that one value can never be passed
            // as a real id.
            val kkmsId = inputData.getInt(KKMS_ID, Int.MIN_VALUE)

            if (orderPartId == null && kkmsId == Int.MIN_VALUE)
                throw IllegalArgumentException("Either orderPartId or kkmsId must be supplied to download discount card")

            // If both ids are supplied, the order part id wins and removeOrderPart is called; the
            // KKMS id is then ignored.
            if (orderPartId != null)
                discountCardsRepository.removeOrderPart(orderPartId)
            else if (kkmsId != Int.MIN_VALUE)
                discountCardsRepository.refreshKkmsCard(kkmsId = kkmsId)

            Result.success()
        } catch (e: Exception) {
            AppLogger.d(e)
            Result.failure()
        }
    }

    companion object {
        const val ORDER_PART_ID = "orderPartId"
        const val KKMS_ID = "kkmsId"
    }
}
