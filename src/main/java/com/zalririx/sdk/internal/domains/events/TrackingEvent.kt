/*
 * Holds the fields every tracking event shares: its origin, its event time, the clock that
 * produced that time, and the device time at creation. Subclasses pass a ServerClockSample to the
 * secondary constructor, which unpacks the sample into these serialized fields.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource as ClockSampleSource
import com.zalririx.sdk.internal.ClockSourceAdapter
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.ClockSource
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
abstract class TrackingEvent(
  val source: TrackingEventSource,
  @Serializable(with = InstantSerializer::class)
  val timestamp: Instant,
  @Serializable(with = ClockSourceAdapter::class)
  val clockSource: ClockSource,
  @Serializable(with = InstantSerializer::class)
  val deviceTimestamp: Instant
) {
  /**
   * It is not serialized, so a decoded event holds 0 until it is set again.
   */
  @Transient
  var persistenceId: Long = 0

  /**
   * deviceTimestamp is always the local time at construction, even when time.time came from a
   * server-adjusted clock.
   */
  constructor(source: TrackingEventSource, time: ServerClockSample) : this(
    source,
    time.time,
    when (time.source) {
      // Each sample source maps to the ClockSource of the same name. Any other source falls back
      // to CLIENT.
      ClockSampleSource.CLIENT_SERVER -> ClockSource.CLIENT_SERVER
      ClockSampleSource.CLIENT_SERVER_FIXED_OFFSET -> ClockSource.CLIENT_SERVER_FIXED_OFFSET
      ClockSampleSource.CLIENT -> ClockSource.CLIENT
      else -> ClockSource.CLIENT
    },
    Instant.now()
  )
}
