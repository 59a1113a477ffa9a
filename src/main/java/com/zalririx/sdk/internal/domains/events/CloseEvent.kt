/*
 * Defines a tracking event whose serial name is "closed". It holds only the source and
 * server-clock timestamp it passes to the TrackingEvent base.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("closed")
internal class CloseEvent : TrackingEvent {
    constructor(source: TrackingEventSource, timestamp: ServerClockSample) : super(source, timestamp)
}
