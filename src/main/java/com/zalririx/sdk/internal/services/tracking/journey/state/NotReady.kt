/*
 * Journey state carrying a set of not-ready reasons; it holds no tracker.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal data class NotReady(val reasons: Set<JourneyTracking.NotReadyReason>) : JourneyStateWithTracker()
