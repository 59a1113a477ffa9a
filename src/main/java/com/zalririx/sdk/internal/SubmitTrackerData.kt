/*
 * Passes the tracker data and the checkinIfNeeded flag straight to checkout.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

@Suppress("unused")
internal suspend fun TrackersManager.submitTrackerData(
    trackerData: TrackerData,
    checkinIfNeeded: Boolean
) {
    checkout(
        trackerData,
        checkinIfNeeded
    )
}
