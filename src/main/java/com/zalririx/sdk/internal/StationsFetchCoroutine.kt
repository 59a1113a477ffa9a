/*
 * Reverse-geocodes a position event into nearby stations and passes the stations, or the failure,
 * to the station lookup controller when one is set.
 */
package com.zalririx.sdk.internal

import android.util.Log
import result.ApiResult
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.PositionEvent

internal suspend fun CommunityAwareTracker.fetchStations(event: PositionEvent) {
    when (val result = stationHttpAdapter.reverseGeocode(event.position, communityState)) {
        is ApiResult.Success -> {
            // The stations are stamped with the current time, not the time of the event.
            val timedStationsWithPosition = TimedStationsWithPosition(
                date = Instant.now(),
                stations = result.value,
                position = event.position,
                accuracy = event.accuracy
            )
            stationLookupController?.onLocationStations(timedStationsWithPosition)
        }
        is ApiResult.Failure -> {
            if (SdkLog.enabled) Log.d(
                "StationsByPositionStrategy",
                "onFailure() Could not fetch nearby stations",
                result.value.throwable
            )
            // The last position and instant are reset on failure, before the error is passed to
            // the controller.
            lastPositionEvent = null
            lastInstant = null
            stationLookupController?.onLocationError(WrappedException(result.value.throwable))
        }
    }
}
