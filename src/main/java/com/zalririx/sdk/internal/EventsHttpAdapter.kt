package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import result.ApiResult

/** Sends a tracker's events batches to the backend (TrackingApiClient). */
interface EventsHttpAdapter {
    fun postTrackingEvents(trackerId: TrackerId, trackingEvents: List<TrackingEvent>): ApiResult<Unit, ErrorResponseImpl>

    /** The late events, sent after the tracker's check-out. */
    fun postTrackingEventsAsync(trackerId: TrackerId, trackingEvents: List<TrackingEvent>): ApiResult<Unit, ErrorResponseImpl>
}
