/*
 * Runs owner.watchJourney for one tracker and detail level under a time limit taken from timeout.
 * If the limit passes first, it logs the timeout and reports Status.TIMEOUT through the listener's
 * onDone. Other exceptions propagate to the caller.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class WatchJourneyCoroutine(
    private val timeout: Duration,
    private val listener: HistoricalDataProvider.WatchJourneyV3Listener,
    private val owner: HistoricalDataProviderImpl,
    private val trackerId: TrackerId,
    private val detailLevel: HistoricalDataProvider.JourneyDetailLevel
) {
    suspend fun run() {
        try {
            // At the limit, withTimeout cancels the watch and throws TimeoutCancellationException,
            // which the catch below turns into a listener callback.
            withTimeout(timeout.toMillis()) {
                owner.watchJourney(
                    trackerId,
                    detailLevel,
                    listener
                )
            }
        } catch (e: TimeoutCancellationException) {
            SdkLog.debug("HistoricalDataProviderImpl", "Watching for a journey: Timed out")
            listener.onDone(HistoricalDataProvider.Status.TIMEOUT)
        }
    }
}
