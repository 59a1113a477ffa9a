/*
 * Journey state pairing a tracker handle with a set of idle reasons; the type permits an empty
 * set.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.TrackerHandle

internal data class TrackingIdle(val tracker: TrackerHandle, val reasons: Set<JourneyTracking.TrackingIdleReason>) : JourneyStateWithTracker()
