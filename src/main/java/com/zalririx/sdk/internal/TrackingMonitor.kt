package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

/** The tracker manager's check-in milestones, for the tracking metrics. */
interface TrackingMonitor {
    suspend fun onCheckInStarted()

    suspend fun onCheckedIn(trackerData: TrackerData)

    suspend fun onTrackerAlreadyExists()

    suspend fun onTrackerDiscarded()

    /** The new tracker runs: the check-in's timing goes with its events. */
    suspend fun trackCheckIn(trackerId: TrackerId)
}
