/*
 * Wraps check-in parameters with positions as an Identifiable value.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

public data class CheckIn(val checkInParamsWithPositions: CheckInParamsWithPositions): Identifiable
