/*
 * Event carrying the connected TrackingServiceImpl; toString labels it ServiceConnected rather
 * than the class name.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

internal data class ServiceConnectedEvent(
    val trackingService: TrackingServiceImpl
) : Decodable {
    override fun toString(): String = "ServiceConnected(trackingService=$trackingService)"
}
