/*
 * Holds the tracking idle timeout as a Duration, parsed from and written back to a "key:millis"
 * string.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.SdkLog

data class TrackingIdleTimerClientOption(val trackingIdleTimer: Duration) :
    TrackerClientOption(OptionName.TRACKING_IDLE_TIMER) {
    companion object {
        fun fromString(trackerClientOptionString: String): TrackingIdleTimerClientOption? {
            // With limit = 2 the string splits only at the first colon, so
            // "trackingIdleTimer:180000" gives the parts "trackingIdleTimer" and "180000".
            val parts = trackerClientOptionString.split(":", limit = 2)
            if (parts.size == 2) {
                try {
                    // The value is parsed as an Int first, so a value outside Int range throws and
                    // yields null.
                    return TrackingIdleTimerClientOption(Duration.ofMillis(parts[1].toInt().toLong()))
                } catch (e: NumberFormatException) {
                    SdkLog.debug(TAG, "Number format exception $e")
                }
            } else {
                SdkLog.debug(TAG, "Failed to parse $parts")
            }
            return null
        }

        /**
         * 3 * 60 * 1000 = 180000 milliseconds.
         */
        const val DEFAULT_TRACKING_IDLE_TIMER: Int = 3 * 60 * 1000 // 3 minutes
        const val TAG = "TrackingIdleTimerClientOption"
    }

    override fun toString(): String {
        return "$optionName:${trackingIdleTimer.toMillis()}"
    }
}
