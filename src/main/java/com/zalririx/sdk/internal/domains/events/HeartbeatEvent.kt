/*
 * Defines a public tracking event whose serial name is "heartbeat". Like the close event, it adds
 * no fields beyond the base source and timestamp.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("heartbeat")
class HeartbeatEvent : TrackingEvent {
    constructor(source: TrackingEventSource, timestamp: ServerClockSample) : super(source, timestamp)
}
