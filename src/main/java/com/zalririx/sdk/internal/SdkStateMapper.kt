/*
 * Adapts a collector of public SdkState values so it accepts internal JourneyStateWithTracker
 * values, translating each one before forwarding it downstream.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.flow.FlowCollector

class SdkStateMapper(
    private val collector: FlowCollector<SdkState>
) : FlowCollector<JourneyStateWithTracker> {
    override suspend fun emit(value: JourneyStateWithTracker) {
        // The when expression has no else, so it must cover all nine internal states; each maps to
        // the same-named SdkState and carries over its reasons, stations, tracker, tracker id or
        // closing source. Adding an internal state requires adding a branch here.
        collector.emit(
            when (value) {
                is JourneyStateWithTracker.Sync -> SdkState.Sync
                is JourneyStateWithTracker.NotReady -> SdkState.NotReady(value.reasons)
                is JourneyStateWithTracker.Ready -> SdkState.Ready(value.stations)
                is JourneyStateWithTracker.CheckingIn -> SdkState.CheckingIn
                is JourneyStateWithTracker.Tracking -> SdkState.Tracking(value.tracker)
                is JourneyStateWithTracker.TrackingIdle -> SdkState.TrackingIdle(value.tracker, value.reasons)
                is JourneyStateWithTracker.CheckingOut -> SdkState.CheckingOut(value.reasons)
                is JourneyStateWithTracker.Closing -> SdkState.Closing
                is JourneyStateWithTracker.Closed -> SdkState.Closed(value.trackerId, value.closingSource)
            }
        )
    }
}
