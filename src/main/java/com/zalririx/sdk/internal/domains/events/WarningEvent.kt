package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized with the type name "warning"; the source is always APP.
 */
@Serializable
@SerialName("warning")
class WarningEvent(timestamp: ServerClockSample) : TrackingEvent(TrackingEventSource.APP, timestamp)
