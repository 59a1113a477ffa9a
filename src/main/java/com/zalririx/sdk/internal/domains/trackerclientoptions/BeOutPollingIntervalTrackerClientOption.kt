package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.api.domains.Duration

/** How often the be-out status is polled, in milliseconds. Written "<name>:<value>"; a value that doesn't parse gives null. */
data class BeOutPollingIntervalTrackerClientOption(val beOutPollingInterval: Int) :
    TrackerClientOption(OptionName.BE_OUT_POLLING_INTERVAL) {
    companion object {
        fun fromString(trackerClientOptionString: String): BeOutPollingIntervalTrackerClientOption? {
            val parts = trackerClientOptionString.split(":", limit = 2)
            if (parts.size != 2) return null
            return try {
                BeOutPollingIntervalTrackerClientOption(parts[1].toInt())
            } catch (e: Exception) {
                null
            }
        }

        /** Between two be-out status polls when the tracker sets none. */
        val DEFAULT_POLL_INTERVAL: Duration = Duration.ofMillis(30_000)
    }

    override fun toString(): String {
        return "$optionName:$beOutPollingInterval"
    }
}
