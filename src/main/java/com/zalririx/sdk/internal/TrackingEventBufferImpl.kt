/*
 * Stores a tracker's events in the events repository under one fixed tracker id and reports
 * whether a close event is among them. The tracker reference is optional and only triggers a
 * warning when an event arrives after the tracker has closed. The event is saved either way.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent

internal class TrackingEventBuffer(
    private val eventsSqliteAdapter: EventsRepository,
    private val trackerId: TrackerId
) {

    var tracker: BeaconScanConfig? = null

    init {
        SdkLog.debug("Ah", "new TrackingEventBuffer()")
    }

    fun pushEvent(trackingEvent: TrackingEvent) {
        val currentTracker = tracker
        if (currentTracker?.trackerData?.state == TrackerState.CLOSED) {
            SdkLog.warn("Ah", "pushEvent() should not be called, tracker is closed!")
        }

        eventsSqliteAdapter.saveEvent(trackerId, trackingEvent)
    }

    /** Events handed on by the tracker's collectors (TrackingEventForwarder). */
    fun accept(trackingEvent: TrackingEvent) = pushEvent(trackingEvent)

    /** The tracker's last event: stored like the others, and isCloseEventPending finds it. */
    fun close(closeEvent: CloseEvent) = pushEvent(closeEvent)

    fun isCloseEventPending(): Boolean {
        val events: List<TrackingEvent> =
            eventsSqliteAdapter.getEvents(trackerId, Int.MAX_VALUE).events
        val closeEventFound = events.any { it is CloseEvent }

        SdkLog.debug("Ah", "isCloseEventPending(): $closeEventFound")
        return closeEventFound
    }

}
