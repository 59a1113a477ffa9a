/*
 * Tracking event that carries a free-form JSON payload tagged by a subtype string. Source and time
 * are transient and default to the app and a client-clock timestamp taken at construction.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource
import kotlinx.serialization.Transient
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "data" identifies this class, for example as the type discriminator when
 * serialized as a polymorphic TrackingEvent.
 */
@Serializable
@SerialName("data")
class DataEvent(
    val subtype: String,
    val data: JsonElement,
    @Transient private val eventSource: TrackingEventSource = TrackingEventSource.APP,
    @Transient private val eventTime: ServerClockSample = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now())
) : TrackingEvent(eventSource, eventTime) {
    override fun toString() = "DataEvent(subtype='$subtype', data=$data)"
}
