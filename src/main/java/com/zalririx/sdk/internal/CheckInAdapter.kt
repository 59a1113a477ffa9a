package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import result.ApiResult

/** The backend's tracker calls (CheckInHttpAdapter); a failure carries the backend's error response. */
interface CheckInAdapter {
    /** Creates the tracker of a check-in. */
    suspend fun checkIn(positions: CheckInParamsWithPositions): ApiResult<TrackerDataRest, ErrorResponseInternal>

    /** The user's running tracker, if the backend has one. */
    suspend fun getActiveTracker(): ApiResult<TrackerDataRest, ErrorResponseInternal>
}
