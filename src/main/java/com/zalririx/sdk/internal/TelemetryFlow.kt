package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

internal class TelemetryFlow(
    sdkScope: CoroutineScope,
    lifeCycleFlow: Flow<LifeCycleEvent>,
    stateFlow: Flow<TrackerState>,
    val telemetryService: TelemetryService
) {
    /**
     * Emits only when the tracker's not-CLOSED flag or the lifecycle's active state changes.
     * Nothing is emitted until both sources have emitted once.
     */
    val flow =
        combine(
            stateFlow.map { state -> state != TrackerState.CLOSED }.distinctUntilChanged(),
            lifeCycleFlow.transform { value -> emit(value.transitionToActiveState()) }.distinctUntilChanged(),
            ::TrackingActivationCombiner
        ).distinctUntilChanged()
}
