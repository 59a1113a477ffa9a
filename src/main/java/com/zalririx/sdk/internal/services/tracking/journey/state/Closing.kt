/*
 * Journey state holding only a tracker handle, with no reasons attached.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import com.zalririx.sdk.internal.TrackerHandle

internal data class Closing(val tracker: TrackerHandle) : JourneyStateWithTracker()
