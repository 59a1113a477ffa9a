/*
 * Represents a span of time in milliseconds: add, subtract and abs compute on toMillis and wrap
 * the result through ofMillis in DurationRest, and abs returns this unchanged when the value is
 * not negative. between subtracts epoch milliseconds, so a to earlier than from gives a negative
 * span, and zero always returns one shared instance.
 */
package com.zalririx.sdk.api.domains

import android.os.SystemClock

import com.zalririx.sdk.internal.domains.DurationRest

interface Duration : Comparable<Duration> {
    fun add(other: Duration): Duration
        = ofMillis(toMillis() + other.toMillis())
    fun abs(): Duration
        = if (toMillis() < 0L) ofMillis(-toMillis()) else this
    fun subtract(other: Duration): Duration
        = ofMillis(toMillis() - other.toMillis())
    fun toMillis(): Long

    companion object {
        @JvmStatic
        fun between(from: Instant, to: Instant): Duration
            = ofMillis(to.toEpochMilli() - from.toEpochMilli())
        fun elapsedRealtime(): Duration
            = ofMillis(SystemClock.elapsedRealtime())
        @JvmStatic
        fun ofMillis(millis: Long): Duration
            = DurationRest(millis)
        @JvmStatic
        fun zero(): Duration
            = zeroDuration

        private val zeroDuration = ofMillis(0L)
    }
}
