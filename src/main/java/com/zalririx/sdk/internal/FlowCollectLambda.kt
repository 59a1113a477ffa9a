package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest
import kotlin.jvm.internal.Ref

internal class FlowCollectLambda(
    private val sensorMonitor: SensorMonitor,
    private val trackerSession: TrackerSession
) {
    suspend fun collectWindows(collector: FlowCollector<CheckRequest>) {
        // transformLatest cancels windowing of the previous sensor value when a new one arrives.
        // collect() suspends until monitor() ends.
        sensorMonitor.monitor().transformLatest(
            SensorDataWindower(
                Ref.ObjectRef(),
                trackerSession, collector, null
            )
        ).collect()
    }
}
