package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.api.domains.Duration

/** Time between two heartbeat events. Written "<name>:<value>"; a value that doesn't parse gives null. */
data class HeartbeatIntervalClientOption(val heartbeatInterval: Duration) :
    TrackerClientOption(OptionName.HEARTBEAT_INTERVAL) {
    companion object {
        fun fromString(trackerClientOptionString: String): HeartbeatIntervalClientOption? {
            val parts = trackerClientOptionString.split(":", limit = 2)
            if (parts.size != 2) return null
            return try {
                HeartbeatIntervalClientOption(Duration.ofMillis(parts[1].toLong()))
            } catch (e: Exception) {
                null
            }
        }

        /** Between two heartbeats when the tracker sets none. */
        val defaultInterval: Duration = Duration.ofMillis(5 * 60 * 1000)
    }

    override fun toString(): String {
        return "$optionName:${heartbeatInterval.toMillis()}"
    }
}
