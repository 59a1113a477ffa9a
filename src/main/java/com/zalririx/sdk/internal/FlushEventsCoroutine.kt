package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent

/**
 * Returns the sendEventBatch result. A telemetry flush failure is only logged and never changes that
 * result.
 */
internal suspend fun TrackingApiClient.flushEvents(trackerId: TrackerId, events: List<TrackingEvent>) =
    with(
        api.sendEventBatch(
            trackerId.value(),
            trackingTokenStorage.getTrackingToken(),
            events.map {
                // Position events are normalized before sending; other events go as they are.
                if (it is PositionEvent) it.normalize() else it
            }
        )
    ) {

        // Runs only after sendEventBatch returns, whatever its outcome.
        val flushTelemetryResponse = telemetryFlusher.flushTelemetry(Instant.now())
        when (flushTelemetryResponse) {
            is arrow.core.Either.Left -> SdkLog.info("EventsHttpAdapter", "Error flushing telemetry")

            is arrow.core.Either.Right -> SdkLog.debug("EventsHttpAdapter", "flushed telemetry")
        }

        this
    }
