package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.InstantRest

/**
 * An abstract way to represent an instant in time on the timeline.
 * And write comparisons between them
 */
interface Instant : Comparable<Instant> {

    companion object {
        @JvmStatic
        fun now(): Instant = ofEpochMilli(System.currentTimeMillis())

        @JvmStatic
        fun ofEpochMilli(epochMilli: Long): Instant = InstantRest(epochMilli)
    }

    /**
     * Milliseconds since the Unix epoch; ordering and arithmetic below rely only on this.
     */
    fun toEpochMilli(): Long

    /**
     * @return a duration between this and another instant on the timeline
     */
    fun durationTo(other: Instant): Duration = Duration.between(this, other)

    /**
     * If the current instant has happened AFTER the given other instant
     */
    fun isAfter(other: Instant): Boolean = this.toEpochMilli() > other.toEpochMilli()

    /**
     * If the current instant has happened BEFORE the given other instant
     */
    fun isBefore(other: Instant): Boolean = this.toEpochMilli() < other.toEpochMilli()

    /**
     * Instants from different implementations compare by epoch millis alone, consistent with
     * isAfter and isBefore.
     */
    override fun compareTo(other: Instant): Int = this.toEpochMilli().compareTo(other.toEpochMilli())

    /**
     * @return new instance of Instant with adjusted duration "to the future"
     */
    fun add(duration: Duration): Instant = ofEpochMilli(toEpochMilli() + duration.toMillis())

    /**
     * @return new instance of Instant with adjusted duration "to the past"
     */
    fun subtract(duration: Duration): Instant = ofEpochMilli(toEpochMilli() - duration.toMillis())

}
