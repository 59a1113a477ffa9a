package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The samples of a sensor event flow, each unwrapped from its DataWrapper. */
internal class SensorSampleFlow(private val events: Flow<SensorEvent2>) : Flow<SensorData> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<SensorData>) =
        events.collect(SensorDataUnwrappingCollector(collector as FlowCollector<Any?>))
}
