package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.handleErrorWith
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponse
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

class TelemetryFlusher(
    private val telemetrySqliteAdapter: Flag,
    private val telemetryHttpAdapter: TelemetryHttpAdapter
) {

    /**
     * Prunes old events, then posts stored events in batches and deletes each sent batch. Any
     * thrown exception becomes a Left.
     */
    suspend fun flushTelemetry(now: Instant): Either<ErrorResponse, Unit> {
        try {
            // Events older than one week are dropped
            val weekAgo = now.subtract(Duration.Companion.ofMillis(604800000L))

            // Runs before sending, so events older than the cutoff are never posted.
            telemetrySqliteAdapter.deleteEventsAction(weekAgo)

            while (true) {
                val events: List<TelemetryEvent> = telemetrySqliteAdapter.getEvents(now)

                val result: Either<ErrorResponse, Unit> = if (events.isNotEmpty()) {
                    Log.debug(TELEMETRY_FLUSHER_SOURCE, "Sending ${events.size} events")

                    telemetryHttpAdapter.postTelemetry(events)
                        .handleErrorWith { response ->
                            when (response.status) {
                                // Without this, the same rejected batch would be read and posted
                                // again on every flush.
                                400 -> {
                                    Log.debug(TELEMETRY_FLUSHER_SOURCE, ERROR_400_MESSAGE)
                                    Unit.right()
                                }
                                else -> response.left()
                            }
                        }.onRight {
                            Log.debug(
                                TELEMETRY_FLUSHER_SOURCE,
                                "Deleting ${events.size} events up to ${events.last().createdAt}"
                            )
                            // The list is non-empty here, so last() cannot throw. Its createdAt is
                            // the delete cutoff.
                            telemetrySqliteAdapter.deleteEventsAction(events.last().createdAt)
                        }
                } else {
                    Unit.right()
                }

                // A failed post ends the flush, and that batch stays stored for the next attempt.
                if (result.isLeft()) return result

                // Only a full batch means more events may be waiting
                if (events.size != TELEMETRY_FLUSH_EVENTS_COUNT) return Unit.right()
            }
        } catch (e: Exception) {
            return ErrorResponseImpl(e).left()
        }
    }

    private companion object {
        /**
         * Compared with each batch's size. If exactly 100 events come back, another round runs.
         */
        const val TELEMETRY_FLUSH_EVENTS_COUNT = 100
        const val TELEMETRY_FLUSHER_SOURCE = "TelemetryFlusher"
        const val ERROR_400_MESSAGE = "400 error, mapping to success so events will be deleted"
    }
}
