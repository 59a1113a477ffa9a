/*
 * Uploads stored telemetry events in batches and removes them locally once the server accepts
 * them. flushTelemetry first deletes events more than a week older than now. It then repeatedly
 * reads a batch, posts it and deletes up to that batch's last timestamp. It stops on an error or
 * on a batch that is not full.
 */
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

class TelemetryFlusher internal constructor(
    private val telemetrySqliteAdapter: DatabaseStorage,
    private val telemetryHttpAdapter: TelemetryGateway
) {

    suspend fun flushTelemetry(now: Instant): Either<ErrorResponse, Unit> {
        try {
            // Events older than one week are dropped
            val weekAgo = now.subtract(Duration.Companion.ofMillis(604800000L))

            DeleteEventsAction(telemetrySqliteAdapter, weekAgo).run()

            while (true) {
                val events: List<TelemetryEvent> = GetEventsCoroutine(telemetrySqliteAdapter, now).run()

                val result: Either<ErrorResponse, Unit> = if (events.isNotEmpty()) {
                    SdkLog.debug(TELEMETRY_FLUSHER_SOURCE, "Sending ${events.size} events")

                    telemetryHttpAdapter.postTelemetry(events)
                        .handleErrorWith { response ->
                            when (response.status) {
                                // A 400 is turned into success, so the rejected batch is still
                                // deleted instead of staying in storage.
                                400 -> {
                                    SdkLog.debug(TELEMETRY_FLUSHER_SOURCE, ERROR_400_MESSAGE)
                                    Unit.right()
                                }
                                else -> response.left()
                            }
                        }.onRight {
                            SdkLog.debug(
                                TELEMETRY_FLUSHER_SOURCE,
                                "Deleting ${events.size} events up to ${events.last().timestamp}"
                            )
                            // The list is non-empty here, so last() cannot throw. Its timestamp is
                            // the delete cutoff.
                            DeleteEventsAction(telemetrySqliteAdapter, events.last().timestamp).run()
                        }
                } else {
                    Unit.right()
                }

                // Any other error stops the loop and leaves the batch in storage for a later call.
                if (result.isLeft()) return result

                // Only a full batch means more events may be waiting
                if (events.size != TELEMETRY_FLUSH_EVENTS_COUNT) return Unit.right()
            }
        } catch (e: Exception) {
            // Exceptions from storage or the adapters become a left ErrorResponseImpl instead of
            // escaping.
            return ErrorResponseImpl(e).left()
        }
    }

    private companion object {
        /**
         * Only a batch of exactly this size makes the loop read again. If reads return 100, 100
         * and then 50 events, three posts are made and the 50 ends the loop.
         */
        const val TELEMETRY_FLUSH_EVENTS_COUNT = 100
        const val TELEMETRY_FLUSHER_SOURCE = "TelemetryFlusher"
        const val ERROR_400_MESSAGE = "400 error, mapping to success so events will be deleted"
    }
}
