package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent

class PositionEventListener(
    private val trackingEventBuffer: TrackingEventBuffer,
    private val locationOutdatedManager: LocationOutdatedManager
) : TrackingEventConsumer<PositionEvent> {
    override fun accept(event: PositionEvent) {
        trackingEventBuffer.pushEvent(event)
        // The pending timeout is cancelled before a new one starts, so every position event
        // restarts the countdown.
        locationOutdatedManager.cancel()
        locationOutdatedManager.startNewTimeoutAndEmitResume()
    }

    /**
     * Stays HIGH because no member here reassigns it.
     */
    var accuracyLevel: PositioningAccuracyLevel = PositioningAccuracyLevel.HIGH
    override fun getAccuracyLevel() = accuracyLevel
}
