/*
 * Keeps the positions received within the last two minutes of server time, and moves the journey
 * to tracking idle when a mocked location is not accepted. Events arrive through accept, which
 * casts them to PositionEvent. The reported accuracy level is always high.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import java.util.LinkedList

class PositionListenerImpl(
    private val serverClock: ServerClock,
    private val journeyStateManager: JourneyStateManager,
    private val locationVerifier: LocationProviderResolver,
    private val stateChangeEventListener: (StateChangeEvent) -> Unit
) : PositioningAccuracyProvider {

    val recentPositions = LinkedList<PositionEvent>()

    override fun accept(value: Any?) = onEvent(value as PositionEvent)

    fun onEvent(event: PositionEvent) {
        // A mocked position is kept only when the verifier's isMockDetected flag is set; any other
        // mocked position falls through to the idle handling below.
        if (!event.isLocationMocked() || (event.isLocationMocked() && locationVerifier.isMockDetected)) {
            recentPositions.add(event)
            val maxPositionAgeCutoff = (serverClock as ServerTimeClock).currentTime().time
                .subtract(MAX_POSITION_AGE)
            // Drop positions older than the maximum age
            while (recentPositions.isNotEmpty() && recentPositions.first.timestamp.isBefore(maxPositionAgeCutoff)) {
                recentPositions.removeFirst()
            }
            return
        }

        SdkLog.debug(
            "JourneyTracking#PositionListenerImpl",
            "Receiving mock location. Trying to set TrackingIdleState!"
        )
        stateChangeEventListener(LocationServiceUnavailableEvent)
        journeyStateManager.setStateToTrackingIdle(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
    }

    override fun getAccuracyLevel() = PositioningAccuracyLevel.HIGH

    companion object {
        private val MAX_POSITION_AGE = Duration.ofMillis(2L * 60 * 1000) // 2min
    }
}
