/*
 * Tracking state wrapping a tracker handle; its hash and text depend only on tracker.
 */
package com.zalririx.sdk.internal

internal data class TrackingEvent2(val tracker: TrackerHandle) : BeOutStateBase() {
    override fun hashCode(): Int =
        31 * 0 + this.tracker.hashCode()

    override fun toString(): String = "Tracking(tracker=$tracker)"
}
