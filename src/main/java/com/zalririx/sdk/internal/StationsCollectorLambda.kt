package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class StationsCollectorLambda(
    private val source: kotlinx.coroutines.flow.MutableSharedFlow<*>,
    private val journeyHandler: NotifyStateFunction,
    private val stationHandler: StartMonitorsFunction,
    private val stopHandler: StopMonitorsAction
) {

    suspend operator fun invoke(processor: CoroutineScope) {
        // Collects whether the source has subscribers, once per change, until cancelled, feeding
        // each value to a collector built from the three handlers.
        source.subscriptionCount.map { it > 0 }.distinctUntilChanged().collect(
            IndexedBooleanCollector(journeyHandler, stationHandler, stopHandler)
        )
    }
}
