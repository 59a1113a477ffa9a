/*
 * Decides, for each position event, whether to request nearby stations, and launches the fetch on
 * the SDK scope.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.launch

private const val TAG = "StationsByPositionStrategy"

internal class StationsByPositionListener(
    private val strategy: CommunityAwareTracker,
) : PositioningAccuracyProvider {
    override fun getAccuracyLevel() = PositioningAccuracyLevel.HIGH

    override fun accept(value: Any?) {
        val event = value as PositionEvent
        val lastPositionEvent = strategy.lastPositionEvent
        // A request passes when there is no earlier event, the new one is more than 100.0 away by
        // distanceBetween, or the last request is older than the default timeout.
        if (lastPositionEvent == null ||
            event.distanceBetween(lastPositionEvent) > 100.0f
        ) {
            // accept
        } else {
            val lastInstant = strategy.lastInstant

            if (lastInstant == null ||
                Instant.now().durationSince(lastInstant) > Constants.DEFAULT_TIMEOUT
            ) {
                // accept
            } else {
                SdkLog.debug(TAG, "onEvent() NO stations requested!")
                return
            }
        }
        // The event is stored before the foreground check, so a background event still becomes the
        // reference point for later distance tests.
        strategy.lastPositionEvent = event

        SdkLog.debug(TAG, "onEvent() stations requested!")
        if (!strategy.foregroundChecker.isInForeground) {
            SdkLog.debug(TAG, "requestNearbyStations() should not be called when app is in background, request ignored")
            return
        }

        SdkLog.debug(TAG, "requestNearbyStations()")
        // lastInstant only changes when a fetch is launched, so ignored background events do not
        // restart the timeout.
        strategy.lastInstant = Instant.now()

        strategy.sdkScope.launch {
            strategy.fetchStations(event)
        }
    }
}
