/*
 * Declares suspending backend reads: a tracker by id, one v3 journey by id, and a page of v3
 * journeys.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl

/** Reads the user's journeys (v3) from the backend. */
internal interface JourneyHttpAdapter {
    /**
     * The success side is typed Any, so callers get the tracker untyped.
     */
    suspend fun fetchTracker(id: TrackerId): Either<ErrorResponseImpl, Any>

    suspend fun getJourneyV3(journeyId: String): ApiResult<JourneyV3>

    suspend fun getJourneyV3s(page: Page): ApiResult<PagedContainer<JourneyV3>>
}
