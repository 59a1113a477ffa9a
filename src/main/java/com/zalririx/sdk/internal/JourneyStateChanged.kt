package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/**
 * Ingress event carrying the changed JourneyState.
 */
internal data class JourneyStateChanged(val journeyStateWithTracker: JourneyState) : JourneyServerIngress()
