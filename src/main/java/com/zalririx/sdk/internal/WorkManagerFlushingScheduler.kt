/*
 * Schedules flushing of tracker data through the work-manager facade and takes the interval from
 * the tracker's client options. startFlushing registers a life-cycle listener and enqueues a
 * flush. While the listener is registered, each ACTIVATED event with a known tracker id calls
 * flushNow. stopFlushing removes the listener again. The closing flush uses its own fixed interval
 * and ignores the client options.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.trackerclientoptions.SyncIntervalTrackerClientOption

/**
 * Coordinates sdk data flushing using [WorkManagerFacade].
 */
internal class WorkManagerFlushingScheduler(
    private val workManagerFacade: WorkManagerFacade,
    observers: WorkScheduler,
    private val lifeCycleMonitor: LifeCycleMonitor,
    private val tracker: TrackerImpl,
) : FlushingScheduler {

    companion object {
        // Interval used when flushing before closing: 10 seconds
        val CLOSING_FLUSH_INTERVAL = Duration.ofMillis(10 * 1000L)

        /**
         * Flushes right away when the app becomes active and a tracker id is known.
         */
        fun onLifeCycleEvent(scheduler: WorkManagerFlushingScheduler, event: LifeCycleEvent) {
            // The id is read when the event arrives, so nothing is flushed while the tracker has
            // no id yet.
            val trackerId = scheduler.tracker.trackerId
            if (event.lifeCycleState == LifeCycleEvent.LifeCycleState.ACTIVATED && trackerId != null) {
                scheduler.flushNow(trackerId)
            }
        }
    }

    init {
        SdkLog.debug("WorkManagerFlushingScheduler", "init()")
    }

    /**
     * Held in one field so that stopFlushing removes the same instance that startFlushing added.
     */
    private val lifeCycleListener =
        LifeCycleListener { event -> onLifeCycleEvent(this, event as LifeCycleEvent) }

    override fun flushNow(trackerId: TrackerId) {
        SdkLog.debug("WorkManagerFlushingScheduler", "flushNow() for trackerId=$trackerId")
        // Only the first SyncIntervalTrackerClientOption counts if several are present.
        val customSyncInterval = tracker.clientOptions()
            .filterIsInstance<SyncIntervalTrackerClientOption>()
            .firstOrNull()
        // For example, a syncInterval of 30000 gives Duration.ofMillis(30000), which is 30
        // seconds. A missing option or a null syncInterval falls back to DEFAULT_SYNC_INTERVAL.
        val interval = (customSyncInterval?.syncInterval?.let { Duration.ofMillis(it.toLong()) }) ?: SyncIntervalTrackerClientOption.DEFAULT_SYNC_INTERVAL
        workManagerFacade.enqueueImmediateFlushing(trackerId, interval)
    }

    override fun startFlushing(trackerId: TrackerId) {
        SdkLog.debug("WorkManagerFlushingScheduler", "startFlushing() for trackerId=$trackerId")
        // After this, every ACTIVATED event with a tracker id also reaches flushNow until
        // stopFlushing runs.
        lifeCycleMonitor.addListener(lifeCycleListener)
        val customSyncInterval = tracker.clientOptions()
            .filterIsInstance<SyncIntervalTrackerClientOption>()
            .firstOrNull()
        // Uses the same interval choice as flushNow: the first option's syncInterval in
        // milliseconds, or DEFAULT_SYNC_INTERVAL.
        val interval = (customSyncInterval?.syncInterval?.let { Duration.ofMillis(it.toLong()) }) ?: SyncIntervalTrackerClientOption.DEFAULT_SYNC_INTERVAL
        workManagerFacade.enqueueImmediateFlushing(trackerId, interval)
    }

    override fun startFlushingForClosing(trackerId: TrackerId) {
        SdkLog.debug("WorkManagerFlushingScheduler", "startFlushingForClosing() for trackerId=$trackerId")
        // Uses the fixed closing interval whatever sync-interval option the tracker has.
        workManagerFacade.enqueueImmediateFlushing(trackerId, CLOSING_FLUSH_INTERVAL)
    }

    override fun stopFlushing(trackerId: TrackerId) {
        SdkLog.debug("WorkManagerFlushingScheduler", "stopFlushing() for trackerId=$trackerId")
        // Makes no call to the facade; it only stops activations from triggering flushNow.
        lifeCycleMonitor.removeListener(lifeCycleListener)
    }
}
