/*
 * Wraps WorkManager to queue one-time flushing and scheduling workers for a tracker, passing the
 * tracker id, interval in milliseconds and two flags as input data. Flushing runs under one unique
 * work name and scheduling under another, so each kind has one unique chain, and cancelAllWork
 * cancels both names. enqueueImmediateFlushing and enqueueSchedulingForLateEvents are
 * fixed-argument variants of the two enqueue paths.
 */
package com.zalririx.sdk.internal

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.flushing.workmanager.FlushingWorker
import com.zalririx.sdk.internal.services.tracking.flushing.workmanager.SchedulingWorker
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class WorkManagerFacadeImpl internal constructor(private val workManager: WorkManager) :
    WorkManagerFacade {

    /**
     * Queues FlushingWorker under the unique name FLUSHING_WORK_TAG, requiring a connected network
     * and retrying with a linear 10-second backoff, and returns the built request's id.
     */
    override fun enqueueFlushing(trackerId: TrackerId, interval: Duration, startImmediately: Boolean, lateEvents: Boolean): UUID {
        SdkLogger.debug(
            "WorkManagerFacadeImpl",
            "enqueueFlushing() trackerId=" + trackerId + ", interval=" + interval.toMillis() +
                " startImmediately=" + startImmediately + " lateEvents=" + lateEvents
        )

        // An immediate request replaces any pending flush; otherwise a pending flush is kept and
        // this request is not added.
        val existingWorkPolicy = if (startImmediately) {
            ExistingWorkPolicy.REPLACE
        } else {
            ExistingWorkPolicy.KEEP
        }
        // For example, an interval of 60000 ms without startImmediately delays the first run by
        // 60000 ms, while with it the run may start at once.
        val initialDelay = if (startImmediately) 0L else interval.toMillis()

        val request = OneTimeWorkRequest.Builder(FlushingWorker::class.java)
            .addTag("FLUSHING_WORK_TAG")
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(
                Data.Builder()
                    .putString("TRACKER_ID_KEY", trackerId.value())
                    .putLong("INTERVAL_KEY", interval.toMillis())
                    .putBoolean("START_IMMEDIATELY_KEY", startImmediately)
                    .putBoolean("LATE_EVENTS_KEY", lateEvents)
                    .build()
            )
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueueUniqueWork("FLUSHING_WORK_TAG", existingWorkPolicy, request)

        return request.id
    }

    override fun enqueueImmediateFlushing(trackerId: TrackerId, interval: Duration): UUID {
        SdkLogger.debug(
            "WorkManagerFacadeImpl",
            "enqueueImmediateFlushing() trackerId=" + trackerId + " interval=" + interval.toMillis()
        )
        // Immediate flushing never sets the late-events flag.
        return enqueueFlushing(trackerId, interval, true, false)
    }

    /**
     * Queues SchedulingWorker under SCHEDULER_WORK, replacing any pending scheduling, with both
     * flags false and no constraint or delay, and returns the request's id.
     */
    override fun enqueueScheduling(trackerId: TrackerId, interval: Duration): UUID {
        SdkLogger.debug(
            "WorkManagerFacadeImpl",
            "enqueueScheduling() trackerId=" + trackerId + " flushingInterval=" + interval.toMillis()
        )
        val request = OneTimeWorkRequest.Builder(SchedulingWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("TRACKER_ID_KEY", trackerId.value())
                    .putLong("INTERVAL_KEY", interval.toMillis())
                    .putBoolean("START_IMMEDIATELY_KEY", false)
                    .putBoolean("LATE_EVENTS_KEY", false)
                    .build()
            )
            .addTag("SCHEDULER_WORK")
            .build()

        workManager.enqueueUniqueWork("SCHEDULER_WORK", ExistingWorkPolicy.REPLACE, request)
        return request.id
    }

    override fun enqueueSchedulingForLateEvents(trackerId: TrackerId) {
        SdkLogger.debug("WorkManagerFacadeImpl", "enqueueSchedulingForLateEvents() trackerId=" + trackerId)

        // A fixed 10000 ms interval is passed in place of the tracker's flushing interval, with
        // both flags set.
        val shorterDelay = Duration.ofMillis(TimeUnit.SECONDS.toMillis(10))
        val request = OneTimeWorkRequest.Builder(SchedulingWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("TRACKER_ID_KEY", trackerId.value())
                    .putLong("INTERVAL_KEY", shorterDelay.toMillis())
                    .putBoolean("START_IMMEDIATELY_KEY", true)
                    .putBoolean("LATE_EVENTS_KEY", true)
                    .build()
            )
            .addTag("SCHEDULER_WORK")
            .build()

        // This shares the SCHEDULER_WORK name with enqueueScheduling, so either call replaces the
        // other's pending request.
        workManager.enqueueUniqueWork("SCHEDULER_WORK", ExistingWorkPolicy.REPLACE, request)
    }

    /** Cancels the queued flushing and scheduling work (both unique work names). */
    override fun cancelAllWork() {
        workManager.cancelUniqueWork("SCHEDULER_WORK")
        workManager.cancelUniqueWork("FLUSHING_WORK_TAG")
    }
}
