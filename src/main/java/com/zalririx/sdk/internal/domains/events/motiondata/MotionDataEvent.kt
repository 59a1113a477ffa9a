/*
 * Bundles one motion data window and its computed features into a single app-sourced tracking
 * event, serialized under the type name motionData.
 */
package com.zalririx.sdk.internal.domains.events.motiondata

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource
import kotlinx.serialization.Transient
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("motionData")
class MotionDataEvent(
    val window: MotionDataWindow,
    val features: MotionDataFeatures,
    @Transient private val eventTime: ServerClockSample = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now()),
) : TrackingEvent(TrackingEventSource.APP, eventTime)
