/*
 * Defines an app-sourced tracking event with no payload of its own, serialized under the type name
 * warning.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource
import kotlinx.serialization.Transient
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("warning")
class WarningEvent(@Transient private val eventTime: ServerClockSample = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now())) : TrackingEvent(TrackingEventSource.APP, eventTime)
