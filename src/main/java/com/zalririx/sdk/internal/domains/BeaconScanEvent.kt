package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.Beacon
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name identifies the event kind when serialized.
 */
@SerialName("beaconScan")
@Serializable
internal class BeaconScanEvent(
    val beacons: List<Beacon>,
    source: TrackingEventSource,
    timestamp: ServerClockSample
) : TrackingEvent(
    source = source,
    timestamp = timestamp
) {
    /**
     * Throws NoSuchElementException when the scan found no beacons.
     */
    fun getFirstBeacon() = beacons.first()
}
