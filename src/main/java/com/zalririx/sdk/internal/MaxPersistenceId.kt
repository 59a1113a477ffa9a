package com.zalririx.sdk.internal

/**
 * The row of TrackingEvents.sq's getLatestEventId: the highest event id of a tracker, null when it
 * has no events.
 */
data class MaxPersistenceId(val max: Long?)
