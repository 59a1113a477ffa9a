/*
 * Adapts a JourneyState stream into a Boolean stream by passing each state to the upstream
 * collector as a flag saying whether the journey is busy.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.flow.FlowCollector

internal class JourneyStateFilter(private val upstreamCollector: FlowCollector<Boolean>): FlowCollector<JourneyState> {
    override suspend fun emit(value: JourneyState) {
        // Sync, NotReady and Ready give false; CheckingIn, CheckingOut, Closing, Closed, Tracking
        // and TrackingIdle give true.
        val isBusyState = when(value) {
            is JourneyStateWithTracker.Sync,
            is JourneyStateWithTracker.NotReady,
            is JourneyStateWithTracker.Ready,
            -> false

            is JourneyStateWithTracker.CheckingIn,
            is JourneyStateWithTracker.CheckingOut,
            is JourneyStateWithTracker.Closed,
            is JourneyStateWithTracker.Closing,
            is JourneyStateWithTracker.Tracking,
            is JourneyStateWithTracker.TrackingIdle,
            -> true
        }
        upstreamCollector.emit(isBusyState)
    }
}
