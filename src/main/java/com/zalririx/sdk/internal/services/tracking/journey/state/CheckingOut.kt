/*
 * Journey state pairing a tracker handle with the set of checking-out reasons; equality compares
 * both fields.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.TrackerHandle

internal data class CheckingOut(val tracker: TrackerHandle, val reasons: Set<JourneyTracking.CheckingOutReason>) : JourneyStateWithTracker()
