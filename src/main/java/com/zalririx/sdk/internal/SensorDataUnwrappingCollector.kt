package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.motionData.sensor.SensorDataCollector
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps the payload of SensorEvent.Data events before delegating to downstream.
 * Any other event fails the cast.
 */
internal class SensorDataUnwrappingCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<SensorDataCollector.SensorEvent?> {
    /**
     * A null or non-Data event throws here instead of being skipped, which aborts the flow's
     * collection.
     */
    override suspend fun emit(value: SensorDataCollector.SensorEvent?) {
        downstream.emit((value as SensorDataCollector.SensorEvent.Data).data)
    }
}
