/*
 * Reads a tracker id, an interval and two flags from the work input and passes them to
 * WorkManagerFacadeImpl.enqueueFlushing, which returns the id of the enqueued flushing request.
 * That id goes back to WorkManager as output data under FLUSHING_REQUEST_ID_KEY. Any thrown error
 * ends this work as failed rather than retried.
 */
package com.zalririx.sdk.internal.services.tracking.flushing.workmanager

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.SdkLog
import com.zalririx.sdk.internal.WorkManagerFacadeImpl
import java.util.UUID

/**
 * Scheduling worker. It reads the tracker to be flushed and enqueues the flushing work through
 * the WorkManager facade. If it fails it returns a failure result.
 */
internal class SchedulingWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        private const val LOGTAG = "SchedulingWorker"
        /**
         * The interval, tracker id and late-events keys are the same strings that FlushingWorker
         * reads from its own input.
         */
        private const val INTERVAL_KEY = "INTERVAL_KEY"
        private const val INTERVAL_DEFAULT_MS: Long = 30 * 1000L
        private const val TRACKER_ID_KEY = "TRACKER_ID_KEY"
        private const val START_IMMEDIATELY_KEY = "START_IMMEDIATELY_KEY"
        private const val LATE_EVENTS_KEY = "LATE_EVENTS_KEY"
        private const val FLUSHING_REQUEST_ID_KEY = "FLUSHING_REQUEST_ID_KEY"
    }

    /**
     * A new facade is built for each worker instance from the WorkManager instance for this
     * context.
     */
    private val workManagerFacade = WorkManagerFacadeImpl(WorkManager.getInstance(appContext))

    /** Performs scheduling work. Enqueues the flushing work and returns its request id as output data. */
    override fun doWork(): Result {
        return try {
            // A missing tracker id makes !! throw, and the catch below turns that into a failure.
            val trackerId = TrackerId.create(inputData.getString(TRACKER_ID_KEY)!!)
            // If the input holds no interval, 30 * 1000 = 30000 ms is used.
            val interval = Duration.ofMillis(inputData.getLong(INTERVAL_KEY, INTERVAL_DEFAULT_MS))
            val startImmediately = inputData.getBoolean(START_IMMEDIATELY_KEY, false)
            val lateEvents = inputData.getBoolean(LATE_EVENTS_KEY, false)

            SdkLog.debug(
                LOGTAG,
                "SCHEDULE doWork() trackerId=$trackerId, interval=${interval.toMillis()}, " +
                    "startImmediately=$startImmediately, lateEvents=$lateEvents"
            )
            val requestId: UUID =
                workManagerFacade.enqueueFlushing(trackerId, interval, startImmediately, lateEvents)

            Result.success(
                Data.Builder()
                    .putString(FLUSHING_REQUEST_ID_KEY, requestId.toString())
                    .build()
            )
        } catch (throwable: Throwable) {
            val message = throwable.message
            if (SdkLog.enabled) {
                Log.e("FlushingWorker", message, throwable)
            }
            // This returns failure where FlushingWorker returns retry, so WorkManager does not run
            // this scheduling work again.
            Result.failure()
        }
    }
}
