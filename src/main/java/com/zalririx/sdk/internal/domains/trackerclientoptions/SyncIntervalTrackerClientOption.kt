package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.api.domains.Duration

/** How often tracking events are flushed, in milliseconds. Written "<name>:<value>"; a value that doesn't parse gives null. */
data class SyncIntervalTrackerClientOption(val syncInterval: Int?) :
    TrackerClientOption(OptionName.SYNC_INTERVAL) {
    companion object {
        fun fromString(trackerClientOptionString: String): SyncIntervalTrackerClientOption? {
            val parts = trackerClientOptionString.split(":", limit = 2)
            if (parts.size != 2) return null
            return try {
                SyncIntervalTrackerClientOption(parts[1].toInt())
            } catch (e: Exception) {
                null
            }
        }

        /** Between two flushes of tracking events when the tracker sets none. */
        val DEFAULT_SYNC_INTERVAL: Duration = Duration.ofMillis(60_000)
    }

    override fun toString(): String {
        return "$optionName:$syncInterval"
    }
}
