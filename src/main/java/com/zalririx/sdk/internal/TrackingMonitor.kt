package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

/** The tracker manager's check-in milestones, for the tracking metrics. */
interface TrackingMonitor {
    suspend fun onCheckInStarted()

    suspend fun onCheckedIn(trackerData: TrackerData)

    suspend fun onTrackerAlreadyExists()

    suspend fun onTrackerDiscarded()
}
