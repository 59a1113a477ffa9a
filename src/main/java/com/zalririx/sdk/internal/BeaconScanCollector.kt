package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.coroutines.flow.FlowCollector

internal class BeaconScanCollector(
    private val downstream: FlowCollector<BeaconScanEvent>,
    private val source: BeaconScanSource
) : FlowCollector<List<ParsedBleScan>> {

    /**
     * Each scan batch becomes one APP-sourced event stamped with the source clock's time at
     * emission.
     */
    override suspend fun emit(value: List<ParsedBleScan>) {
        val event = BeaconScanEvent(value, TrackingEventSource.APP, source.clock.currentTime())
        downstream.emit(event)
    }
}
