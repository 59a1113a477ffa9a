/*
 * Combines two flags after logging both values: the result is true only when tracking is off and
 * activation is on.
 */
package com.zalririx.sdk.internal

class TrackingActivationCombiner {

    suspend operator fun invoke(isTracking: Boolean, isActivated: Boolean): Boolean {
        SdkLog.debug(TAG, "isTracking: $isTracking, isActivated: $isActivated")

        return when {
            // For example, (false, true) gives true, while (true, true), (false, false) and (true,
            // false) all give false.
            !isTracking && isActivated -> true
            else -> false
        }
    }

    companion object {
        private const val TAG = "TelemetryLifecycleBinder"
    }
}
