package com.zalririx.sdk.internal.domains.trackerclientoptions

/**
 * Client option selecting the [TrackerCloseStrategy].
 */
data class TrackerCloseStrategyClientOption(val strategy: TrackerCloseStrategy) :
    TrackerClientOption(OptionName.TRACKER_CLOSE_STRATEGY) {

    override fun toString(): String {
        return "$optionName:$strategy"
    }

    companion object {
        /**
         * Parses a client option from a string of the form "<option name>:<strategy>",
         * as produced by toString().
         *
         * Returns null if the string can't be parsed.
         */
        fun fromString(trackerClientOptionString: String): TrackerCloseStrategyClientOption? {
            return try {
                // limit = 2 keeps any further colons in the strategy part, where valueOf then
                // rejects them.
                val parsed = trackerClientOptionString.split(":", limit = 2)
                if (parsed.size == 2) TrackerCloseStrategyClientOption(
                    TrackerCloseStrategy.valueOf(
                        parsed[1]
                    )
                )
                else null
            } catch (e: Exception) {
                // The option name part is never checked; an unknown strategy makes valueOf throw,
                // which yields null.
                null
            }
        }
    }
}
