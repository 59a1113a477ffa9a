package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FlushResultCollector(private val worker: WorkManagerTicker) : FlowCollector<FlushResult> {
    /**
     * Any flush result sends one tick, ignoring its value.
     */
    override suspend fun emit(value: FlushResult) {
        worker.onTick()
    }
}
