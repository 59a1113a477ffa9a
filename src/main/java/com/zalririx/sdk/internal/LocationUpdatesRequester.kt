/*
 * Registers the GPS listener's locationUpdateListener with LocationManager, picking the minimum
 * update interval from the accuracy level.
 */
package com.zalririx.sdk.internal

import android.location.LocationManager
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel

internal class LocationUpdatesRequester(
    private val locationManager: LocationManager,
    private val positioningAccuracyLevel: PositioningAccuracyLevel,
    private val locationListener: GpsLocationProvider
) {
    operator fun invoke() {
        // Times are in milliseconds: HIGH asks for fixes at least 2 s apart and BALANCED at least
        // 15 s apart. A distance of 0 means updates are not filtered by distance.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            when (positioningAccuracyLevel) {
                PositioningAccuracyLevel.HIGH -> 2000L
                PositioningAccuracyLevel.BALANCED -> 15000L
            },
            0f,
            locationListener.locationUpdateListener
        )
    }
}
