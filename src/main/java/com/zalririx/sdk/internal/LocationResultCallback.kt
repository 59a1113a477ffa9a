/*
 * Forwards each batch of fused-location results to the owner's locationCallback; while that
 * callback is null, batches are dropped.
 */
package com.zalririx.sdk.internal

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationResultCallback(private val owner: FusedLocationProvider) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        owner.locationCallback?.invoke(locationResult.locations)
    }
}
