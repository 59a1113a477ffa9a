/*
 * Turns each scanned beacon list from upstream into a BeaconScanEvent marked as coming from the
 * app and passes it downstream.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.coroutines.flow.FlowCollector

internal class BeaconScanCollector(
    private val downstream: FlowCollector<BeaconScanEvent>,
    private val source: BeaconScanConfig
) : FlowCollector<List<Beacon>> {

    override suspend fun emit(value: List<Beacon>) {
        // The timestamp is read from the config's server clock at the moment the list is emitted.
        val event = BeaconScanEvent(value, TrackingEventSource.APP, source.serverClock.currentTime())
        downstream.emit(event)
    }
}
