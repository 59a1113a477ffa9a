package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant

/**
 * The server's time, kept from one server timestamp plus the device's elapsed realtime; before the
 * first sync it gives device time, marked as such.
 */
interface ServerClock {
    fun setTimeFromServerAsync()

    fun isSynced(): Boolean

    fun now(elapsedRealtimeMs: Duration): ServerClockSample

    fun setServerTime(time: Instant)

    fun isBeforeServerTime(timeToCompare: Instant): Boolean

    fun currentTime(): ServerClockSample = now(Duration.elapsedRealtime())

    companion object {
        /** How far a time may stand from the server's before it counts as another time. */
        val maxDeviation: Duration = Duration.ofMillis(60_000L)
    }
}
