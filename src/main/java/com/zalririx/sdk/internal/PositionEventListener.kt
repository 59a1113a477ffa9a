/*
 * Buffers each incoming position event and restarts the location-outdated timeout. It also reports
 * an accuracy level that starts at HIGH.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent

internal class PositionEventListener(
    private val trackingEventBuffer: TrackingEventBuffer,
    private val locationOutdatedManager: LocationOutdatedManager
) : PositioningAccuracyProvider {
    override fun accept(value: Any?) {
        // The cast throws ClassCastException for null or for any value that is not a
        // PositionEvent.
        val event = value as PositionEvent
        trackingEventBuffer.pushEvent(event)
        // Every event cancels the running timeout before starting a new one.
        locationOutdatedManager.cancel()
        locationOutdatedManager.startNewTimeoutAndEmitResume()
    }

    /**
     * BeaconScanConfig sets it: HIGH in the foreground, BALANCED in the background.
     */
    @get:JvmName("currentAccuracyLevel")
    var accuracyLevel: PositioningAccuracyLevel = PositioningAccuracyLevel.HIGH
    override fun getAccuracyLevel() = accuracyLevel
}
