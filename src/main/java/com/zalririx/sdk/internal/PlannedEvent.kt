/*
 * A BeOutStateBase that pairs a tracker handle with a timestamp. It prints as Planned(tracker=...,
 * at=...).
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

data class PlannedEvent(
    val tracker: TrackerHandle,
    val timestamp: Instant
) : BeOutStateBase() {

    override fun toString(): String {
        return "Planned(tracker=$tracker, at=$timestamp)"
    }
}
