/*
 * Holds the current journey state and reports whether a journey is in progress.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker

class JourneyStateHolder {

    /**
     * Starts in Sync, which counts as inactive.
     */
    var state: JourneyState = JourneyStateWithTracker.Sync

    /**
     * Only check-in, check-out, Tracking and TrackingIdle count as active. The when has no else
     * branch, so any new state needs a case here.
     */
    val isJourneyActive: Boolean get() {
        return when (state) {
            is JourneyStateWithTracker.Closed,
            is JourneyStateWithTracker.Closing,
            is JourneyStateWithTracker.NotReady,
            is JourneyStateWithTracker.Ready,
            is JourneyStateWithTracker.Sync -> false

            is JourneyStateWithTracker.CheckingIn,
            is JourneyStateWithTracker.CheckingOut,
            is JourneyStateWithTracker.Tracking,
            is JourneyStateWithTracker.TrackingIdle -> true
        }
    }
}
