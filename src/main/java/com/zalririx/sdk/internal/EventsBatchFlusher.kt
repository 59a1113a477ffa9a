/*
 * Sends one tracker's stored tracking events to the backend, reading at most 100 per call, and
 * removes them locally once the backend accepts them. Each call to flushEventsBatch or
 * flushLateEventsBatch reads a batch, posts it, and on success deletes events up to that batch's
 * highest persistence id. The returned SingleBatchResult tells the caller whether to stop, keep
 * flushing or handle an error. A failed post leaves its events stored, so a later call sends them
 * again. In the regular flush, backend error codes go through handleFlushError, which may wipe the
 * tracker's events and report state changes through stateChangeEventListener and journeyTracking.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import result.ApiResult

internal class EventsBatchFlusher(
    private val eventsSqliteAdapter: EventsRepository,
    private val eventsHttpAdapter: EventsHttpAdapter,
    private val journeyTracking: JourneyTrackingImpl,
    private val stateChangeEventListener: (StateChangeEvent) -> Unit
) {
    companion object {
        private const val LOGGER_TAG = "SingleEventsBatchFlusherImpl"
        /**
         * Upper bound on events read and posted per call, so a tracker with 250 queued events
         * needs at least three successful calls.
         */
        private const val EVENTS_BATCH_SIZE = 100
    }

    /**
     * Reads a batch of events from the database and attempts to send them to backend.
     * If successful, then we remove the sent events from database.
     */
    fun flushEventsBatch(
        trackerId: TrackerId,
        maxPersistenceId: Long
    ): SingleBatchResult {
        val eventsBatch = eventsSqliteAdapter.getEvents(trackerId, EVENTS_BATCH_SIZE)

        if (eventsBatch.isEmpty()) {
            SdkLog.debug(LOGGER_TAG, "flushEventsBatch() no events to flush")
            return SingleBatchResult.SUCCESS_DONE
        } else {
            try {
                SdkLog.debug(
                    LOGGER_TAG,
                    "flushEventsBatch() will send ${eventsBatch.events.size} events with maxPersistenceId=${eventsBatch.maxPersistenceId()}"
                )
                val response = eventsHttpAdapter.postTrackingEvents(trackerId, eventsBatch.events)

                when (response) {
                    is ApiResult.Success -> {
                        // Deletes only up to the last id that was actually sent, so events stored
                        // after the read stay queued for the next call.
                        eventsSqliteAdapter.deleteUpTo(trackerId, eventsBatch.maxPersistenceId())
                    }

                    is ApiResult.Failure -> {
                        return handleFlushError(trackerId, response.value)
                    }
                }
            } catch (e: Throwable) {
                // Any throwable from posting or deleting is logged and reported as a plain ERROR,
                // and the undeleted events stay in storage.
                SdkLog.debug(
                    LOGGER_TAG,
                    "Error flushing event batch: ${e.message}", e
                )
                return SingleBatchResult.ERROR
            }
        }

        // If events contain close event, then we stop there and signal this in the return status
        if (eventsBatch.events.any { it is CloseEvent }) {
            // Checked before checkout, so a batch holding both a close and a checkout event
            // reports SUCCESS_CLOSE_SENT, even if more events remain.
            return SingleBatchResult.SUCCESS_CLOSE_SENT
        }

        // If events contain checkout event, then we stop there and signal this in the return status
        if (eventsBatch.events.any { it is CheckoutEvent }) {
            return SingleBatchResult.SUCCESS_CHECKOUT_SENT
        }

        // If there might be more events that were queued meanwhile, then we signal this in the return status.
        return if (eventsBatch.maxPersistenceId() < maxPersistenceId) {
            // Example: the batch's highest id is 250 and the caller passed 300, so events with
            // higher ids may still be stored and SUCCESS_MORE is returned. With both ids at 300
            // the result would be SUCCESS_DONE.
            SingleBatchResult.SUCCESS_MORE
        } else {
            SingleBatchResult.SUCCESS_DONE
        }
    }

    /**
     * Maps a backend error code to the caller's result. Only the first two codes clear the
     * tracker's whole event store, and only the second returns a success value, which makes
     * flushing stop without an error.
     */
    fun handleFlushError(
        trackerId: TrackerId,
        errorResponse: ErrorResponseInternal
    ): SingleBatchResult {
        when (errorResponse.code) {
            // Drops every stored event for this tracker, then reports TrackerNotActive to the
            // state listener.
            50397184 -> {
                // remove all events for this tracker
                eventsSqliteAdapter.deleteAllForTracker(trackerId)

                stateChangeEventListener(TrackerNotActive(trackerId))

                return SingleBatchResult.ERROR_TRACKER_CLOSED
            }

            67207185 -> {
                // tracking happening elsewhere, remove all events for this tracker
                SdkLog.error(
                    LOGGER_TAG,
                    "Tracking token does not match. Calling deleteAllEventsForTracker($trackerId)"
                )
                eventsSqliteAdapter.deleteAllForTracker(trackerId)
                stateChangeEventListener(TrackingElsewhereEvent)
                journeyTracking.notifyNotReady(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE)
                // Reported as SUCCESS_DONE because the events are already gone and the state
                // change was announced, so the caller has nothing left to resend.
                return SingleBatchResult.SUCCESS_DONE
            }

            // Same notification and result as the first code, but the stored events are kept.
            67207169 -> {
                stateChangeEventListener(TrackerNotActive(trackerId))

                return SingleBatchResult.ERROR_TRACKER_CLOSED
            }

            else -> {
                // Other errors are unexpected
                SdkLog.error(
                    LOGGER_TAG,
                    "flushEventsBatch() unexpected error from backend: ${errorResponse.message}"
                )
                // The events stay stored, so a later flush resends this same batch.
                return SingleBatchResult.ERROR
            }
        }
    }


    /**
     * Flushes late events for a tracker.
     */
    fun flushLateEventsBatch(
        trackerId: TrackerId,
        maxPersistenceId: Long
    ): SingleBatchResult {
        // Unlike flushEventsBatch, this posts through postTrackingEventsAsync and treats every
        // backend failure as ERROR without reading its code. It also never reports close or
        // checkout events.
        SdkLog.debug(LOGGER_TAG, "flushLateEventsBatch()")
        val eventsBatch = eventsSqliteAdapter.getEvents(trackerId, EVENTS_BATCH_SIZE)

        if (eventsBatch.isEmpty()) {
            return SingleBatchResult.SUCCESS_DONE
        } else {
            try {
                SdkLog.debug(
                    LOGGER_TAG,
                    "flushLateEventsBatch() will send ${eventsBatch.events.size} events with maxPersistenceId=${eventsBatch.maxPersistenceId()}"
                )

                val response =
                    eventsHttpAdapter.postTrackingEventsAsync(trackerId, eventsBatch.events)
                when (response) {
                    is ApiResult.Success -> {
                        eventsSqliteAdapter.deleteUpTo(trackerId, eventsBatch.maxPersistenceId())
                    }

                    is ApiResult.Failure -> {
                        SdkLog.debug(
                            LOGGER_TAG,
                            "flushLateEventsBatch() unexpected error from backend: ${response.value.message}"
                        )
                        return SingleBatchResult.ERROR
                    }
                }
            } catch (e: Throwable) {
                SdkLog.debug(
                    LOGGER_TAG,
                    "Error flushing late event batch: ${e.message}", e
                )

                return SingleBatchResult.ERROR
            }

            // If there might be more events that were queued meanwhile, then we signal this in the return status.
            return if (eventsBatch.maxPersistenceId() < maxPersistenceId) {
                SingleBatchResult.SUCCESS_MORE
            } else {
                SingleBatchResult.SUCCESS_DONE
            }
        }
    }
}
