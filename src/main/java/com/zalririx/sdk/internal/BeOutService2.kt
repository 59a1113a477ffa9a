/*
 * Runs a synchronized state machine over be-out events, moving `state` between idle, tracking and
 * planned. A journey change enters tracking when the tracker carries a be-out enabled option. An
 * out status then schedules a countdown into the planned state, which a timer expiry, an in
 * status, a user abort or a journey change away from tracking ends. Timer ticks drive polling
 * through host.launchTransitionJob at pollInterval, and the results come back as NewStatus events.
 * Transitions are reported through host.propagateTransition and host.trackingServicePort, while
 * lastUpdatedAt and the elapsed-time field order and age status updates across all branches.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutAbortReason.systemInitiated
import com.zalririx.sdk.api.services.beout.BeOutAbortReason.userInitiated
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutState.NotPlanned
import com.zalririx.sdk.api.services.beout.BeOutState.Planned
import com.zalririx.sdk.api.services.beout.BeOutTransition.Aborted
import com.zalririx.sdk.api.services.beout.BeOutTransition.Performed
import com.zalririx.sdk.api.services.beout.BeOutTransition.Scheduled
import com.zalririx.sdk.internal.domains.trackerclientoptions.BeOutEnabledClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.BeOutPollingIntervalTrackerClientOption
import com.zalririx.sdk.internal.services.tracking.journey.state.Tracking
import com.zalririx.sdk.internal.services.tracking.journey.state.TrackingIdle
import kotlinx.coroutines.runBlocking

internal class BeOutService2(private val host: BeOutServiceImpl) {

    var state: BeOutStateBase = IdleState
        private set
    /**
     * Starts at epoch 0 so any status dated after it passes the order check in handleEvent.
     */
    private var lastUpdatedAt = Instant.ofEpochMilli(0)
    /**
     * Ticker elapsed time of the last accepted status from the tracked tracker, which isStale
     * measures against.
     */
    private var lastEventElapsedMillis: Long = 0L
    private var pollInterval: Duration = BeOutPollingIntervalTrackerClientOption.DEFAULT_POLL_INTERVAL
    /**
     * Earliest instant at which a timer tick may launch a poll.
     */
    private var nextPollAt: Instant = Instant.ofEpochMilli(0)
    /**
     * Set when the countdown expired while the last status was stale; the next matching status
     * then completes the countdown even if it is not newer.
     */
    private var stalePending = false


    @Synchronized fun handleEvent(event: BeOutEvent) {
        fun isStale(): Boolean {
            val nowMillis = host.ticker.getElapsedMillis()
            // More than MINUTE since the last accepted status counts as stale: 200_000 - 130_000 =
            // 70_000 > 60_000 is stale, while exactly 60_000 is not.
            val isStale = nowMillis - lastEventElapsedMillis > MINUTE
            SdkLog.debug(LOG_TAG, "stale: $isStale")
            return isStale
        }

        SdkLog.debug(LOG_TAG, "got event: $event")
        // Only strictly older statuses are dropped; one with the same updatedAt passes, which the
        // planned state uses to recognise a repeated update after a poll.
        if(event is NewStatus && event.payload.updatedAt < lastUpdatedAt) {
            SdkLog.info(LOG_TAG, "Discarded out of order event. Last: $lastUpdatedAt, but got: ${event.payload.updatedAt}")
            return
        }

        when (val s = state) {
            IdleState -> when (event) {
                is JourneyStateChanged -> {
                    (event.journeyStateWithTracker as? Tracking)?.tracker?.clientOptions()?.filterIsInstance<BeOutEnabledClientOption>()?.firstOrNull()?.let {
                        // Idle is left only for a Tracking journey whose tracker has a
                        // BeOutEnabledClientOption; any other journey state keeps the service
                        // idle.
                        state = TrackingEvent2((event.journeyStateWithTracker as Tracking).tracker)
                        // The option gives the interval in milliseconds, so 30000 becomes 30 s;
                        // without the option the default is used.
                        pollInterval = ((event.journeyStateWithTracker as Tracking).tracker.clientOptions()
                            .filterIsInstance<BeOutPollingIntervalTrackerClientOption>().firstOrNull()?.let {
                                Duration.ofMillis(it.beOutPollingInterval.toLong())
                            } ?: BeOutPollingIntervalTrackerClientOption.DEFAULT_POLL_INTERVAL)
                        // A zero or negative interval pushes the next poll to Long.MAX_VALUE so
                        // ticks never poll; otherwise epoch 0 makes the first tick poll at once.
                        if (pollInterval.toMillis() <= 0) {
                            nextPollAt = Instant.ofEpochMilli(Long.MAX_VALUE)
                        } else {
                            nextPollAt = Instant.ofEpochMilli(0)
                        }
                    }
                }

                TimerTickEvent -> {
                    // Nothing to do
                }

                else -> s.logUnexpectedEvent(event)
            }

            is TrackingEvent2 -> when (event) {
                is NewStatus -> if (event.payload.trackerId == s.tracker.trackerId) {
                    // Only an out status newer than the last one starts a countdown; an in status
                    // or a repeat just updates the bookkeeping below.
                    if (event.payload.status == BeOutInOutStatus.out && event.payload.updatedAt > lastUpdatedAt) {
                        scheduleCountdown(event, s.tracker)
                    }
                    // Recorded for every status from this tracker so later order checks and
                    // staleness are measured from it.
                    lastUpdatedAt = event.payload.updatedAt
                    lastEventElapsedMillis = host.ticker.getElapsedMillis()
                } else {
                    SdkLog.warn(LOG_TAG, "Wrong trackerId. Expected ${s.tracker.trackerId}, but got ${event.payload.trackerId}")
                }
                is JourneyStateChanged -> when(event.journeyStateWithTracker) {
                    is Tracking, is TrackingIdle -> {} //Nothing to do
                    else -> state = IdleState
                }
                TimerTickEvent -> {
                    // Polls at most once per pollInterval, advancing nextPollAt from the current
                    // time, e.g. a 30 s interval and a tick at t=5 s set the next poll to t=35 s.
                    if (host.ticker.now() >= nextPollAt) {
                        nextPollAt = host.ticker.now().add(pollInterval)
                            // No poll is launched when the tracker has no trackerId.
                            s.tracker.trackerId?.value()
                            ?.let { host.launchTransitionJob(it) }
                    }
                }

                else -> s.logUnexpectedEvent(event)
            }

            is PlannedEvent -> when (event) {
                is NewStatus -> if (event.payload.trackerId == s.tracker.trackerId) {
                    // An in status while planned cancels the countdown as a system abort and
                    // returns to tracking.
                    if (event.payload.status == BeOutInOutStatus.`in`) {
                        state = TrackingEvent2(s.tracker)
                        host.ticker.stopTimer()
                        val abortReason = systemInitiated
                        host.propagateTransition(Aborted(NotPlanned, abortReason))
                        host.trackingServicePort.onAborted(abortReason)
                    } else if (event.payload.updatedAt > lastUpdatedAt) {
                        // A newer status that is not in restarts the countdown from its own
                        // duration.
                        host.ticker.stopTimer()
                        scheduleCountdown(event, s.tracker)
                    } else {
                        // A same-or-older status completes the countdown only if a stale expiry
                        // was pending or the planned time has already passed; otherwise the
                        // countdown keeps running.
                        if (stalePending || (host.ticker.now() >= s.timestamp)) {
                            host.trackingServicePort.onDiagnostics(if(stalePending) "timer completed, update was stale and got same update" else "timer did NOT complete, but time already exceeded planned time when we got the same update")
                            stalePending = false
                            state = TrackingEvent2(s.tracker)
                            host.propagateTransition(Performed(NotPlanned))
                            // runBlocking blocks the calling thread, still holding this method's
                            // lock, until the session refresh job in its scope finishes.
                            runBlocking { SessionRefreshJob(host)(this) }
                        }
                    }
                    lastUpdatedAt = event.payload.updatedAt
                    lastEventElapsedMillis = host.ticker.getElapsedMillis()
                    // Any matching status clears a pending stale flag.
                    stalePending = false
                } else {
                    SdkLog.warn(LOG_TAG, "Wrong trackerId. Expected ${s.tracker.trackerId}, but got ${event.payload.trackerId}")
                }
                TimerExpiredEvent -> {
                    // On expiry with a stale status the countdown is not performed; a poll is
                    // launched and the state stays planned until a fresh status decides.
                    if (isStale()) {
                        stalePending = true
                        s.tracker.trackerId?.value()
                            ?.let { host.launchTransitionJob(it) }
                    } else {
                        state = TrackingEvent2(tracker = s.tracker)
                        host.propagateTransition(Performed(NotPlanned))
                        runBlocking { SessionRefreshJob(host)(this) }
                    }
                }
                // Arrives through the callback handed out in scheduleCountdown.
                UserAbortEvent -> {
                    state = TrackingEvent2(s.tracker)
                    host.ticker.stopTimer()
                    val abortReason = userInitiated
                    host.propagateTransition(Aborted(NotPlanned, abortReason))
                    host.trackingServicePort.onAborted(abortReason)
                }
                is JourneyStateChanged -> when(event.journeyStateWithTracker) {
                    is Tracking, is TrackingIdle -> {} //Nothing to do
                    else -> {
                        // Leaving tracking while planned aborts the countdown as system initiated
                        // and goes straight to idle.
                        state = IdleState
                        host.ticker.stopTimer()
                        val abortReason = systemInitiated
                        host.propagateTransition(Aborted(NotPlanned, abortReason))
                        host.trackingServicePort.onAborted(abortReason)
                    }
                }
                TimerTickEvent -> {
                    val now = host.ticker.now()
                    // Once the planned time is reached, the tick stops the timer and re-enters
                    // handleEvent with TimerExpiredEvent; the monitor is reentrant, so this
                    // completes within the same call.
                    if (now >= s.timestamp) {
                        host.ticker.stopTimer()
                        handleEvent(TimerExpiredEvent)
                    }
                    else {
                        // Before the planned time, ticks keep polling on the same schedule as in
                        // tracking.
                        if (now >= nextPollAt) {
                            nextPollAt = now.add(pollInterval)
                            s.tracker.trackerId?.value()
                                ?.let { host.launchTransitionJob(it) }
                        }
                    }
                }
            }

        }
        SdkLog.debug(LOG_TAG, "state is now: $state")
    }

    private fun scheduleCountdown(event: NewStatus, trackerHandle: TrackerHandle) {
        // The planned time is now plus the status countdown, e.g. now at 10 s with a 300 s
        // countdown plans 310 s.
        val timestamp = host.ticker.now().add(event.payload.countdownDuration)
        state = PlannedEvent(trackerHandle, timestamp)
        host.ticker.startTimer(timestamp)
        // The Planned state carries a callback that feeds UserAbortEvent back into handleEvent.
        host.propagateTransition(Scheduled(Planned(timestamp) { handleEvent(UserAbortEvent) }))
        host.trackingServicePort.onScheduled(timestamp)
    }

    /**
     * Logs only the simple class names of the state and the event.
     */
    private fun BeOutStateBase.logUnexpectedEvent(e: BeOutEvent) = SdkLog.warn(LOG_TAG, "Unexpected combination ${javaClass.simpleName}, ${e.javaClass.simpleName}")

    /** No tracker with be-out enabled is being tracked. */
    private object IdleState : BeOutStateBase() {
        override fun toString(): String = "Idle"
    }

    private companion object {
        const val LOG_TAG = "BeOutService"

        // Time without a status update after which the last status counts as stale
        const val MINUTE = 60_000L
    }
}
