package com.zalririx.sdk.internal.services.tracking.flushing.workmanager

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.EventsFlushingResult
import com.zalririx.sdk.internal.FlushEventType
import com.zalririx.sdk.internal.FlushResult
import com.zalririx.sdk.internal.MultipleEventsBatchesFlusher
import com.zalririx.sdk.internal.SdkComponentHolder
import com.zalririx.sdk.internal.SdkLog
import com.zalririx.sdk.internal.WorkManagerFacade
import com.zalririx.sdk.internal.ZalririxSdkComponent

/**
 * Worker class for flushing assigned to SchedulingWorker. The actual flushing code is delegated to
 * MultipleEventsBatchesFlusher. After finishing the flushing work it enqueues the next scheduling after specified interval.
 */
internal class FlushingWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    companion object {
        private const val LOGTAG = "FlushingWorker"
        /**
         * These key strings must match the ones SchedulingWorker puts in the input data, because
         * both workers read the same keys.
         */
        private const val INTERVAL_KEY = "INTERVAL_KEY"
        /**
         * This default is used only when no interval is supplied: 30 * 1000 = 30000 ms, which is
         * 30 s.
         */
        private const val INTERVAL_DEFAULT_MS: Long = 30 * 1000L
        private const val TRACKER_ID_KEY = "TRACKER_ID_KEY"
        private const val LATE_EVENTS_KEY = "LATE_EVENTS_KEY"
    }

    /** Listener notified about flushing results; obtained from the SDK component in [doWork]. */
    lateinit var flushListener: (FlushResult) -> Unit

    /**
     * Perform flushing work. If an unexpected error occurs, a retry of this work is requested.
     */
    override fun doWork(): Result {
        return try {
            val sdkComponent: ZalririxSdkComponent = SdkComponentHolder.getInstance(applicationContext)

            // This must be assigned before any flush, because handleLateEvents and performFlush
            // both call the lateinit listener.
            flushListener = sdkComponent.flushListener.get()
            val flusher: MultipleEventsBatchesFlusher =
                sdkComponent.multipleEventBatchesFlusher.get()
            val workManagerFacade: WorkManagerFacade = sdkComponent.workManagerFacade.get()

            // A missing tracker id throws here, and the catch block turns that into a retry with
            // the same input data.
            val trackerId = TrackerId.create(inputData.getString(TRACKER_ID_KEY)!!)
            val eventsAreLate = inputData.getBoolean(LATE_EVENTS_KEY, false)
            val interval = Duration.ofMillis(
                inputData.getLong(INTERVAL_KEY, INTERVAL_DEFAULT_MS)
            )

            SdkLog.debug(
                LOGTAG,
                "FLUSHING doWork() trackerId=$trackerId, eventsAreLate=$eventsAreLate, interval=${interval.toMillis()}",
            )

            // The late-events path sends once and then cancels all work, so no further flush is
            // scheduled for this run. It returns success whatever the send result was.
            if (eventsAreLate) {
                handleLateEvents(trackerId, flusher)

                // cancel all scheduling and flushing work
                workManagerFacade.cancelAllWork()
                return Result.success()
            }

            val flushResult: EventsFlushingResult = performFlush(trackerId, flusher)

            // Once the tracker is closed or the close has been sent, the regular interval loop
            // stops and a late-events scheduling takes its place.
            if (
                flushResult == EventsFlushingResult.ERROR_TRACKER_CLOSED ||
                flushResult == EventsFlushingResult.SUCCESS_CLOSE_SENT
            ) {
                workManagerFacade.enqueueSchedulingForLateEvents(trackerId)
                return Result.success()
            }

            // Every other result, including flushing errors, keeps the loop going with the same
            // interval.
            workManagerFacade.enqueueScheduling(trackerId, interval)
            Result.success()
        } catch (throwable: Throwable) {
            val message = "FLUSHING doWork() unexpected error: ${throwable.message}"
            if (SdkLog.enabled) {
                Log.e(LOGTAG, message, throwable)
            }
            // Any throwable asks WorkManager to rerun this work later, including one from SDK
            // component lookup.
            Result.retry()
        }
    }

    /**
     * Handle late events. They are sent once, flushing is not retried afterwards, and the
     * outcome is notified to the flush listener.
     */
    private fun handleLateEvents(
        trackerId: TrackerId,
        flusher: MultipleEventsBatchesFlusher,
    ) {
        val lateEventsSendResult = flusher.flushEventsBatches(trackerId, true)
        // Only SUCCESS is reported as done; every other result is reported as failed.
        if (lateEventsSendResult == EventsFlushingResult.SUCCESS) {
            flushListener(FlushResult(FlushEventType.LATE_EVENT_DONE, trackerId))
        } else {
            flushListener(FlushResult(FlushEventType.LATE_EVENT_FAILED, trackerId))
        }
    }

    /**
     * Perform actual flushing and notify result to the flush listener.
     *
     * @param trackerId trackerId to be flushed.
     * @param flusher flusher to be used.
     * @return flushing result
     */
    private fun performFlush(
        trackerId: TrackerId,
        flusher: MultipleEventsBatchesFlusher
    ): EventsFlushingResult {

        val flushResult = flusher.flushEventsBatches(trackerId, false)
        SdkLog.debug(LOGTAG, "performFlushWork() events flushed: ${flushResult.name}")

        when (flushResult) {
            // A client error response is reported as CALLED, the same as a success.
            EventsFlushingResult.SUCCESS, EventsFlushingResult.ERROR_CLIENT_RESPONSE -> {
                flushListener(FlushResult(FlushEventType.CALLED, trackerId))
            }

            EventsFlushingResult.TRACKER_NOT_ACTIVE -> {
                flushListener(FlushResult(FlushEventType.TRACKER_NOT_ACTIVE, trackerId))
            }

            EventsFlushingResult.SUCCESS_CLOSE_SENT -> {
                flushListener(FlushResult(FlushEventType.CHECKOUT_SENT, trackerId))
            }

            EventsFlushingResult.ERROR_FLUSHING_EVENTS -> {
                flushListener(FlushResult(FlushEventType.FLUSHING_EVENTS_FAILED, trackerId))
            }

            EventsFlushingResult.ERROR_TRACKER_CLOSED -> {
                flushListener(FlushResult(FlushEventType.CLOSED_SENT, trackerId))
            }
        }

        return flushResult
    }
}
