package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker

/**
 * Be-out event carrying the changed journey state.
 */
internal data class JourneyStateChanged(val journeyStateWithTracker: JourneyStateWithTracker) : BeOutEvent()
