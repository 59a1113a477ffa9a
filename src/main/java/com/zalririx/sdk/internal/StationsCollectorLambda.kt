package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

class StationsCollectorLambda(
    private val source: kotlinx.coroutines.flow.MutableSharedFlow<*>,
    private val journeyHandler: NotifyStateFunction,
    private val stationHandler: StartMonitorsFunction,
    private val stopHandler: StopMonitorsAction
) {

    suspend operator fun invoke(processor: CoroutineScope) {
        // Collects the derived flow until cancelled, feeding each value to a collector built from
        // the three handlers.
        U9.i_2.l(MappedFlow(U9.i_2.n(source.h(), 1))).collect(
            IndexedBooleanCollector(journeyHandler, stationHandler, stopHandler)
        )
    }
}
