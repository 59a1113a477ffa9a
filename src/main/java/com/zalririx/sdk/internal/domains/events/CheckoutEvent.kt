/*
 * Defines the serializable "checkout" tracking event, which records why a session was closed and
 * whether it followed a warning, passing the caller's event source and timestamp up to the base
 * event.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("checkout")
internal class CheckoutEvent : TrackingEvent {

    @SerialName("fromWarning")
    val fromWarning: Boolean

    @SerialName("reason")
    val reason: CheckoutReason

    constructor(
        fromWarning: Boolean,
        reason: CheckoutReason,
        eventSource: TrackingEventSource,
        timestamp: ServerClockSample
    ) :
        super(eventSource, timestamp) {
        this.fromWarning = fromWarning
        this.reason = reason
    }
}
