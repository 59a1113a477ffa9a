/*
 * Sends tracking event batches and checkout reports through a TrackingApi created from the
 * authorized Retrofit instance, and turns every outcome into an ApiResult. Each method wraps its
 * call in Either.catch. A successful HTTP response becomes Right with its body, a non-success
 * response becomes Left through toErrorResponse, and a thrown exception is mapped to an
 * ErrorResponseImpl. flatten merges these cases, and map {} drops the body, so success carries
 * Unit. The two batch methods block the calling thread with runBlocking, while
 * reportClosedElsewhere suspends.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.coroutines.runBlocking
import result.ApiResult
import retrofit2.Retrofit

internal class TrackingApiClient(
    authorized: Retrofit,
    private val serverClock: ServerClock,
    val trackingTokenStorage: TrackingTokenStorage,
    val telemetryFlusher: TelemetryFlusher,
) : SdkMarker, EventsHttpAdapter {
  /**
   * The API proxy is created once at construction and reused for every request.
   */
  internal val api: TrackingApi = authorized.create(TrackingApi::class.java)

  override fun postTrackingEvents(
      trackerId: TrackerId,
      trackingEvents: List<TrackingEvent>
  ): ApiResult<Unit, ErrorResponseImpl> = Either.catch {
    // The tracking token is read inside the blocking call and sent with the tracker id's value and
    // the events.
    runBlocking { api.sendEventBatch(trackerId.value(), trackingTokenStorage.getTrackingToken(), trackingEvents) }
      .let {
        if (it.isSuccessful) it.body().right() else it.toErrorResponse().left()
      }
  }
      .mapLeft { throwable -> ErrorResponseImpl(throwable) }
      .flatten()
      .map {}
      .asResult()

  override fun postTrackingEventsAsync(
      trackerId: TrackerId,
      trackingEvents: List<TrackingEvent>
  ): ApiResult<Unit, ErrorResponseImpl> = Either.catch {
    // Same flow as postTrackingEvents but through sendLateEventBatch. It also blocks the caller
    // until the response arrives.
    runBlocking { api.sendLateEventBatch(trackerId.value(), trackingTokenStorage.getTrackingToken(), trackingEvents) }
      .let {
        if (it.isSuccessful) it.body().right() else it.toErrorResponse().left()
      }
  }
      .mapLeft { throwable -> ErrorResponseImpl(throwable) }
      .flatten()
      .map {}
      .asResult()

  /**
   * Reports a user checkout with reason CLOSED_ELSEWHERE, source USER, the first flag false and
   * the server clock's current time. Unlike the batch methods, it sends no tracking token.
   */
  suspend fun reportClosedElsewhere(trackerId: TrackerId): ApiResult<Unit, ErrorResponseImpl> =
      Either.catch {
            api
                .sendUserCheckoutEvent(
                    trackerId.value(),
                    CheckoutEvent(
                        false,
                        CheckoutReason.CLOSED_ELSEWHERE,
                        TrackingEventSource.USER,
                        serverClock.currentTime()))
                .let {
                  if (it.isSuccessful) it.body().right() else it.toErrorResponse().left()
                }
        }
          .mapLeft { throwable -> ErrorResponseImpl(throwable) }
          .flatten()
          .map {}
          .asResult()
}
