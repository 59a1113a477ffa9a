package com.zalririx.sdk.internal

import com.google.android.gms.location.LocationRequest

/** Checks the location settings for one request. */
internal class ValueCallbackContinuation(private val outer: LocationSettingsChecker, private val locationRequest: LocationRequest) {
    suspend fun invoke() = outer.checkLocationSettings(locationRequest)
}
