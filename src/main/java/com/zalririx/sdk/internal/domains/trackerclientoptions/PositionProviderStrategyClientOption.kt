/*
 * Parses and writes the position provider strategy option as text.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.internal.PositionStrategyType

/** Which position provider the tracker uses. Written "<name>:<value>"; a value that doesn't parse gives null. */
data class PositionProviderStrategyClientOption(val positionProvider: PositionStrategyType) :
    TrackerClientOption(OptionName.POSITION_PROVIDER_STRATEGY) {
    companion object {
        /**
         * Only the text after the first colon is read. "name:MIXED" gives MIXED, but "name:mixed",
         * "name:" and a string with no colon all give null, because valueOf is case-sensitive and
         * its exception is caught.
         */
        fun fromString(trackerClientOptionString: String): PositionProviderStrategyClientOption? {
            val parts = trackerClientOptionString.split(":", limit = 2)
            if (parts.size != 2) return null
            return try {
                PositionProviderStrategyClientOption(PositionStrategyType.valueOf(parts[1]))
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * PositionStrategyType does not override toString, so the constant's name is written and
     * fromString can read it back.
     */
    override fun toString(): String {
        return "$optionName:$positionProvider"
    }
}
