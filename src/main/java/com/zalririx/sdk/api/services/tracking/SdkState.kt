package com.zalririx.sdk.api.services.tracking

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/**
 * SDK state is general state of the SDK and can be queried after interaction with SDK service.
 */
sealed interface SdkState {
    /**
     * The SDK is not ready for usage.
     */
    data class NotReady(val reasons: Set<JourneyTracking.NotReadyReason>) : SdkState

    /**
     * The SDK is ready. Contains the nearby stations where the user can start tracking
     */
    data class Ready(val nearbyStations: List<Station>) : SdkState

    /**
     * Check in task is running
     */
    data object CheckingIn : SdkState

    /**
     * The SDK is already checked in and tracking the user's position
     */
    data class Tracking(val tracker: Tracker) : SdkState

    /**
     * The SDK is already checked in but tracking is idle
     */
    data class TrackingIdle(
        val tracker: Tracker,
        val reasons: Set<JourneyTracking.TrackingIdleReason>
    ) : SdkState

    /**
     * Check out task is running
     */
    data class CheckingOut(val reason: Set<JourneyTracking.CheckingOutReason>) : SdkState

    /**
     * Synchronization is in progress
     */
    data object Sync : SdkState

    /**
     * Check out task is completed and closing started
     */
    data object Closing : SdkState

    /**
     * The tracker was closed
     */
    data class Closed(val trackerId: TrackerId, val closingSource: JourneyTracking.ClosingSource) : SdkState
}
