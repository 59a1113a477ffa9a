/*
 * Journey state keeping only a tracker id, not a handle, plus the closing source.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

internal data class Closed(val trackerId: TrackerId, val closingSource: JourneyTracking.ClosingSource) : JourneyStateWithTracker()
