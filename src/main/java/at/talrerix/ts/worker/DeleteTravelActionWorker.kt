/*
 * Runs as a WorkManager job that deletes one travel action through TravelActionApi, using the id
 * passed in the input data under TRAVEL_ACTION_ID.
 */
package at.talrerix.ts.worker

import logging.AppLogger

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.data.remote.TravelActionApi

/**
 * Delete the travel action upon receiving a task.
 */
class DeleteTravelActionWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val travelActionService: TravelActionApi,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val travelActionId = inputData.getString(TRAVEL_ACTION_ID)
                ?: throw IllegalArgumentException("TravelActionId cannot be null!")

            travelActionService.deleteTravelAction(travelActionId)

            Result.success()
        } catch (e: Exception) {
            AppLogger.d(e)
            // A missing id and any API error both end here as failure, so WorkManager does not
            // retry this job.
            Result.failure()
        }
    }

    companion object {
        const val TRAVEL_ACTION_ID = "TRAVEL_ACTION_ID"
    }
}
