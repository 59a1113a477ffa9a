/*
 * Converts an internal journey state into the public JourneyState. It switches on the state's
 * numeric value, then casts to the matching subtype to read its payload.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker

internal object JourneyStateMapper {

    /**
     * The 13, 11, 7 and 17 branches need a non-null trackerHandle, or they throw
     * NullPointerException. The Closed branch takes its tracker id from the state instead. A
     * subtype that does not match its value throws ClassCastException.
     */
    fun toJourneyState(currentState: JourneyStateBase, trackerHandle: TrackerHandle?): JourneyState {
        // Any value not listed, for example 4, ends in a RuntimeException that names the value.
        return when (currentState.value) {
            1 ->
                JourneyStateWithTracker.Sync
            2 ->
                JourneyStateWithTracker.NotReady((currentState as NotReadyState).reasons)
            3 ->
                JourneyStateWithTracker.Ready((currentState as ReadyState).stations)
            5 ->
                JourneyStateWithTracker.CheckingIn((currentState as CheckingInState).checkInParams)
            13 ->
                JourneyStateWithTracker.CheckingOut(trackerHandle!!, (currentState as CheckingOutState).reasons)
            11 ->
                JourneyStateWithTracker.TrackingIdle(trackerHandle!!, (currentState as CheckoutTrackerTask).reasons)
            7 ->
                JourneyStateWithTracker.Tracking(trackerHandle!!)
            17 ->
                JourneyStateWithTracker.Closing(trackerHandle!!)
            19 ->
                (currentState as ClosedTrackerState).let {
                    JourneyStateWithTracker.Closed(it.trackerId, it.closingSource)
                }
            else ->
                throw RuntimeException("Unexpected Journey State value ${currentState.value}")
        }
    }
}
