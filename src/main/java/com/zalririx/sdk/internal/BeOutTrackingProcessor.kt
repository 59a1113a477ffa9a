/*
 * Turns be-out signals (pushes, polls, scheduling, aborts, diagnostics and the performed be-out)
 * into DataEvents for the current tracker processor, and passes journey state changes on to
 * registered listeners. Every event carries a JSON object holding only the fields given for it,
 * and it is stamped with serverClock time. When trackersManager has no tracker processor, the
 * event is not sent and a warning is logged. The class subscribes to journey signals when it is
 * constructed.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutAbortReason
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class BeOutTrackingProcessor(
    private val trackersManager: TrackersManager,
    journeyTrackingImpl: JourneyTrackingImpl,
    private val serverClock: ServerClock
) : Notifiable, JourneyStateListener {

    /**
     * Guarded by locking on the set itself, so registration and notification never run at the same
     * time; adding the same listener twice keeps one entry.
     */
    private val listeners = mutableSetOf<SdkListenerMarker>()

    init {
        // Subscribing here means journey changes reach listeners from construction on, with no
        // separate start call.
        journeyTrackingImpl.signals.addListener(this)
    }

    fun registerListener(listener: SdkListenerMarker) {
        synchronized(listeners) { listeners.add(listener) }
    }

    /**
     * The event is dispatched before the tracker is closed with CheckoutReason.BE_OUT. plannedAt
     * is the local Instant.now(), while the event timestamp comes from serverClock.
     */
    suspend fun notifyBeOutPerformed() {
        val trackerProcessor = trackersManager.trackerProcessor
        if (trackerProcessor != null) {
            trackerProcessor.dispatchTrackingEvent(buildBeOutEvent(TextStyle.beOutPerformed, plannedAt = Instant.now()))
            trackerProcessor.closeTracker(CheckoutReason.BE_OUT)
        } else {
            SdkLog.warn("BeOutTSPImpl", "TrackerProcessor is null")
        }
    }

    fun onPushReceived(payload: BeOutNotificationPayload) =
        dispatch { buildBeOutEvent(TextStyle.beOutPushReceived, payload = payload) }

    fun onPollReceived(payload: BeOutNotificationPayload) =
        dispatch { buildBeOutEvent(TextStyle.beOutPollReceived, payload = payload) }

    fun onScheduled(at: Instant) = dispatch { buildBeOutEvent(TextStyle.beOutScheduled, plannedAt = at) }

    fun onAborted(reason: BeOutAbortReason) = dispatch { buildBeOutEvent(TextStyle.beOutAborted, abortReason = reason) }

    fun onDiagnostics(message: String) =
        dispatch { buildBeOutEvent(TextStyle.beOutDiagnostics, diagnostics = message to Instant.now()) }

    /**
     * Each listener gets a JourneyStateChanged wrapping the same state. This runs under the set's
     * lock.
     */
    override fun onJourneyStateChanged(state: JourneyStateWithTracker) {
        synchronized(listeners) {
            listeners.forEach { listener ->
                (listener as BeOutServiceImpl).notify(JourneyStateChanged(state))
            }
        }
    }

    /**
     * The event name is type.name, and only non-null arguments add fields. For example, onAborted
     * yields {"reason": name}, and a payload adds status, updatedAt and countdownDuration, with
     * times and durations in milliseconds.
     */
    private fun buildBeOutEvent(
        type: TextStyle,
        abortReason: BeOutAbortReason? = null,
        payload: BeOutNotificationPayload? = null,
        plannedAt: Instant? = null,
        diagnostics: Pair<String, Instant>? = null
    ): DataEvent = DataEvent(
        type.name,
        buildJsonObject {
            abortReason?.let { put("reason", it.name) }
            payload?.let {
                put("status", it.status.name)
                put("updatedAt", it.updatedAt.toEpochMilli())
                put("countdownDuration", it.countdownDuration.toMillis())
            }
            plannedAt?.let { put("plannedAt", it.toEpochMilli()) }
            diagnostics?.let {
                put("message", it.first)
                put("at", it.second.toEpochMilli())
            }
        },
        TrackingEventSource.APP,
        serverClock.currentTime()
    )

    /**
     * action runs only when a processor exists, so a dropped event is never built and serverClock
     * is not read.
     */
    private fun dispatch(action: () -> DataEvent) {
        val trackerProcessor = trackersManager.trackerProcessor
        if (trackerProcessor != null) {
            trackerProcessor.dispatchTrackingEvent(action())
        } else {
            SdkLog.warn("BeOutTSPImpl", "TrackerProcessor is null")
        }
    }
}
