/*
 * Defines the serializable "clockInfo" tracking event, carrying a time zone string and a flag for
 * whether it was raised at check-in, with source and timestamp handed to the base event.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("clockInfo")
internal class ClockInfoEvent : TrackingEvent {
    @SerialName("fromCheckin")
    val isFromCheckin: Boolean

    @SerialName("timeZone")
    val timeZone: String

    constructor(isFromCheckin: Boolean, timeZone: String, source: TrackingEventSource, timestamp: ServerClockSample) :
        super(source, timestamp) {
        this.isFromCheckin = isFromCheckin
        this.timeZone = timeZone
    }
}
