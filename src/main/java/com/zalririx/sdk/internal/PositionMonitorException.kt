package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositionProviderStatus

/**
 * A position provider could not deliver positions; the status says why.
 */
class PositionMonitorException(
    message: String? = null,
    cause: Throwable? = null,
    val positionProviderStatus: PositionProviderStatus? = PositionProviderStatus.FAILED,
) : Exception(message, cause)
