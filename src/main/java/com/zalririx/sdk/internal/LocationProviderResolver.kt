/*
 * Classifies a location's provider from the platform mock flag alone: MOCK when the flag is set,
 * otherwise UNKNOWN.
 */
package com.zalririx.sdk.internal

import android.location.Location
import android.os.Build

import com.zalririx.sdk.internal.domains.LocationProvider

class LocationProviderResolver {

    var isMockDetected: Boolean = false
    var isMockLocationAllowed: Boolean = false

    companion object {
        fun resolveLocationProvider(location: Location): LocationProvider {
            // API-31: isMock -> renamed  from isFromMockProvider
            val isMockLocation = if (Build.VERSION.SDK_INT >= 31) location.isMock else location.isFromMockProvider

            // A location that is not mocked is still reported as UNKNOWN, not as a named provider.
            return if (isMockLocation) {
                LocationProvider.MOCK
            } else {
                LocationProvider.UNKNOWN
            }
        }
    }
}
