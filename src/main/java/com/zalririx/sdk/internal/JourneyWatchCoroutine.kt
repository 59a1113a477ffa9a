package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Starts a journey watch for one tracker and detail level and hands every change to the listener.
 * The JourneyWatchingCoroutine instance is the body of a cold flow, so it does not run until
 * launchIn collects it in the given scope. Each value it emits goes to WatchJourneyCollector.emit.
 * Cancelling the returned Job stops the watch.
 */
internal class JourneyWatchCoroutine(
    private val provider: HistoricalDataProviderImpl,
    private val trackerId: TrackerId,
    private val detailLevel: HistoricalDataProvider.JourneyDetailLevel,
    private val listener: HistoricalDataProvider.WatchJourneyV3Listener
) {
    fun watch(scope: CoroutineScope): Job {
        val latestChangeFlow = flow(JourneyWatchingCoroutine(provider, trackerId, detailLevel))
        val watchJourneyCollector = WatchJourneyCollector(listener)
        return latestChangeFlow.onEach(watchJourneyCollector::emit).launchIn(scope)
    }
}
