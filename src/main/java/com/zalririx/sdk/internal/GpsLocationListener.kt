/*
 * Turns platform location updates into position events for the owning provider and hands them to
 * the owner's pending callback. A single location goes through the list overload, so both paths
 * build events the same way. When there is no pending callback, the events are dropped.
 */
package com.zalririx.sdk.internal

import android.location.Location
import androidx.core.location.LocationListenerCompat
import com.zalririx.sdk.internal.domains.events.PositionEvent

class GpsLocationListener(private val owner: GpsLocationProvider) : LocationListenerCompat {

    override fun onLocationChanged(location: Location) {
        onLocationChanged(listOf(location))
    }

    override fun onLocationChanged(locationList: List<Location>) {
        val positionEvents = locationList.map { location ->
            PositionEvent.ofGpsProvider(
                location,
                owner.createPosition(location),
                owner.locationVerifier
            )
        }
        val pendingCallback = owner.pendingCallback
        pendingCallback?.invoke(positionEvents)
    }
}
