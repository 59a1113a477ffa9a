package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("data")
class DataEvent(
    val subtype: String,
    val data: JsonElement,
    source: TrackingEventSource,
    timestamp: ServerClockSample
) : TrackingEvent(source, timestamp) {
    /**
     * Omits source and timestamp.
     */
    override fun toString() = "DataEvent(subtype='$subtype', data=$data)"
}
