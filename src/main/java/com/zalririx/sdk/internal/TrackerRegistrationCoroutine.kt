package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine run once a tracker has been created: notifies the motion data version repository
 * and sends the telemetry for check in.
 */
internal class TrackerRegistrationCoroutine(
    private val owner: TrackersManager,
    private val data: TrackerData
) {

    /**
     * The repository is notified before the check-in telemetry, so if onTrackerStarted throws, no
     * check-in is sent.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.motionDataVersionRepository.onTrackerStarted()

        // Send the check in telemetry
        owner.trackingMetricsHelper.trackCheckIn(data.id)
    }
}
