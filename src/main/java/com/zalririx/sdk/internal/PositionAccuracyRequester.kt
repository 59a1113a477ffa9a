package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel

/**
 * A device position source that delivers positions at a requested accuracy level.
 */
interface PositionAccuracyRequester {
    fun hasLocationPermissions(): Boolean

    fun isGpsEnabled(): Boolean

    suspend fun requestLocationUpdates(
        positioningAccuracyLevel: PositioningAccuracyLevel,
        listener: (Any?) -> Unit,
        useElapsedRealtime: Boolean,
    ): arrow.core.Either<PositionMonitorException, Unit>

    suspend fun stopLocationUpdates(): arrow.core.Either<PositionMonitorException, Unit>
}
