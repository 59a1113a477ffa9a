package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/** Hands one journey state to the busy-state filter. */
internal class FlowEmitContinuation4(
    private val flow: JourneyStateFilter,
    private val value: JourneyState,
) {
    suspend fun invoke() = flow.emit(value)
}
