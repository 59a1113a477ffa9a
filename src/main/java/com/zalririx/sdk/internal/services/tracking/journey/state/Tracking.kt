/*
 * Holds one tracker handle; unequal to Closing even with the same handle.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import com.zalririx.sdk.internal.TrackerHandle

internal data class Tracking(val tracker: TrackerHandle) : JourneyStateWithTracker()
