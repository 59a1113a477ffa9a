package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps the payload of SensorEvent.Data events before delegating to downstream.
 * Any other event fails the cast.
 */
internal class SensorDataUnwrappingCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<SensorEvent2?> {
    /**
     * A null or non-Data event throws here instead of being skipped, which aborts the flow's
     * collection.
     */
    override suspend fun emit(value: SensorEvent2?) {
        downstream.emit((value as DataWrapper).data)
    }
}
