/*
 * Polls the journey adapter for one tracker's journey and emits into a flow collector until a
 * final status is reached. Each successful fetch emits the journey. Watching ends with an idle
 * status once the requested detail level is met. Failures either end watching with a status, or
 * are retried silently for network errors and one not-found code. Between rounds the wait starts
 * at 1 s and doubles.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.HistoricalDataProvider.JourneyDetailLevel
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

private const val TAG = "HistoricalDataProviderImpl"

internal class JourneyWatchingCoroutine(
    private val service: HistoricalDataProviderImpl,
    private val trackerId: TrackerId,
    private val detailLevel: JourneyDetailLevel,
) : suspend (FlowCollector<StateBase>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<StateBase>) = watch(collector)

    suspend fun watch(collector: FlowCollector<StateBase>) {
        var done = false
        var delayDuration: Duration = 1.seconds
        while (!done) {
            when (val response = service.journeyHttpAdapter.fetchTracker(trackerId)) {
                is arrow.core.Either.Right -> {
                    // The cast expects the adapter's success value to be a JourneyV3; any other
                    // type throws ClassCastException.
                    val node = response.value as JourneyV3
                    collector.emit(JourneyWrapper(node))

                    // Only the price level can keep polling, and only while rawPrice is still
                    // null; the journey-only level finishes after the first successful fetch.
                    if (detailLevel == JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE
                        && node.priceInfo.rawPrice == null
                    ) {
                        SdkLog.debug(
                            TAG,
                            "Watching for a journey: desiredDetails == JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE && response.rawPrice() == null",
                        )
                        // continue watching
                    } else {
                        SdkLog.debug(TAG, "Watching for a journey: desired level of detail reached")
                        done = true
                        collector.emit(StatusState(LocationStateIdle.INSTANCE))
                    }
                }
                is arrow.core.Either.Left -> {
                    SdkLog.debug(TAG, "Watching for a journey: getJourneyByTrackerId() FAILED! Tracker ID: $trackerId")
                    val error = response.value as ErrorResponseInternal
                    // A null status means retry without emitting; any non-null status is emitted
                    // and ends watching. Unlisted not-found codes and other error kinds become a
                    // ValidationError carrying the error text.
                    val status = when (error.kind) {
                        ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> when (error.code) {
                            50462720 -> null
                            50462976 -> StatusState(LocationStateActive.INSTANCE)
                            else -> StatusState(ValidationError(error.toString()))
                        }
                        ErrorResponseInternal.Kind.NETWORK_ERROR -> null
                        else -> StatusState(ValidationError(error.toString()))
                    }
                    status?.let {
                        done = true
                        collector.emit(it)
                    }
                }
            }
            // Waits run 1, 2, 4, 8, 16 s, then stay at 32 s for every later round.
            if (!done) {
                delay(delayDuration)
                // The wait doubles each round up to 32 s, so the sixth wait is 32 s.
                delayDuration = (delayDuration * 2).coerceAtMost(32.seconds)
            }
        }
    }
}
