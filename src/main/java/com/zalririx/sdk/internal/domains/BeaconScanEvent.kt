/*
 * Tracking event serialized under the type name beaconScan that carries the scanned beacons.
 * Source and time go to the TrackingEvent base, but these constructor copies are Transient, so
 * this class serializes only beacons. They default to APP and a client-clock sample of the current
 * instant.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource
import kotlinx.serialization.Transient
import com.zalririx.sdk.internal.Beacon
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("beaconScan")
@Serializable
internal class BeaconScanEvent(
    val beacons: List<Beacon>,
    @Transient private val eventSource: TrackingEventSource = TrackingEventSource.APP,
    @Transient private val eventTime: ServerClockSample = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now())
) : TrackingEvent(
    source = eventSource,
    time = eventTime
) {
    /**
     * Throws NoSuchElementException when beacons is empty.
     */
    fun getFirstBeacon() = beacons.first()
}
