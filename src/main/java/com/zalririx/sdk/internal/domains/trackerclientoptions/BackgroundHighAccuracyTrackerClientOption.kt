/*
 * Parses and writes the background high-accuracy strategy option as text.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

/** Which high-accuracy strategy runs in the background. Written "<name>:<value>"; a value that doesn't parse gives null. */
data class BackgroundHighAccuracyTrackerClientOption(val highAccuracyStrategyName: BackgroundHighAccuracyStrategyName) :
    TrackerClientOption(OptionName.BACKGROUND_HIGH_ACCURACY_STRATEGY) {
    companion object {
        /**
         * Splits at the first colon only, so "A:B:C" gives the value "B:C", and a string with no
         * colon gives one part and null. The value must match a BackgroundHighAccuracyStrategyName
         * constant exactly; otherwise valueOf throws and the catch turns that into null. The part
         * before the colon is not checked.
         */
        fun fromString(trackerClientOptionString: String): BackgroundHighAccuracyTrackerClientOption? {
            val parts = trackerClientOptionString.split(":", limit = 2)
            if (parts.size != 2) return null
            return try {
                BackgroundHighAccuracyTrackerClientOption(BackgroundHighAccuracyStrategyName.valueOf(parts[1]))
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Writes the option's name and the strategy, joined by a colon.
     */
    override fun toString(): String {
        return "$optionName:$highAccuracyStrategyName"
    }
}
