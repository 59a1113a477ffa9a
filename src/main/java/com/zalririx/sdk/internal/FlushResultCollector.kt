package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FlushResultCollector(private val worker: WorkManagerTicker) : FlowCollector<FlushResult> {
    /**
     * Any flush result sends one tick, ignoring its value; worker must be WorkManagerTickerImpl.
     */
    override suspend fun emit(value: FlushResult) {
        (worker as WorkManagerTickerImpl).tickChannel.tryEmit(Unit)
    }
}
