/*
 * Journey state that holds check-in parameters with positions; data class equality compares them.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

internal data class CheckingIn(val paramsWithPositions: CheckInParamsWithPositions) : JourneyStateWithTracker()
