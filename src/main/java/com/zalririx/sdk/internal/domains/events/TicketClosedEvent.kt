/*
 * Records a ticket closing as an app-sourced tracking event. With no sample given, it is stamped
 * with the client clock's current time and serialized under the name ticketClosed.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource
import kotlinx.serialization.Transient
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * eventTime is transient, so only the base fields built from it (timestamp, clockSource,
 * deviceTimestamp) are written out.
 */
@Serializable
@SerialName("ticketClosed")
internal class TicketClosedEvent(@Transient private val eventTime: ServerClockSample = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now())) :
  TrackingEvent(source = TrackingEventSource.APP, eventTime)
