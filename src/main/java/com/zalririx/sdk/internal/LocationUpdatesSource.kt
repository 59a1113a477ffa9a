package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import result.ApiResult

/**
 * A position source that is (re)started at an accuracy level and delivers batches of positions.
 */
interface LocationUpdatesSource {
    suspend fun restartPositionRequests(
        accuracyLevel: PositioningAccuracyLevel,
        listener: (List<PositionEvent>) -> Unit,
        useElapsedTime: Boolean,
    ): ApiResult<*, *>

    suspend fun stopLocationUpdates(): ApiResult<*, *>

    fun hasLocationPermissions(): Boolean

    fun isNetworkProviderEnabled(): Boolean
}
