/*
 * Event that carries a newly created tracker handle. Equality and hash depend only on tracker, so
 * events for equal handles match as map keys and in sets.
 */
package com.zalririx.sdk.internal

internal class TrackerCreatedEvent(val tracker: TrackerHandle) : TrackerEvent {
    override fun toString(): String = "TrackerCreated(tracker=$tracker)"
    override fun hashCode(): Int = this.tracker.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackerCreatedEvent) return false
        if ((this.tracker != other.tracker)) return false
        return true
    }
}
