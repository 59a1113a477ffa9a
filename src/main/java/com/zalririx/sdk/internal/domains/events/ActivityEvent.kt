/*
 * Records Google Play Services activity recognition results as a tracking event serialized under
 * the name "activity". Each supported activity type has its own confidence field starting at 0.
 * setActivity writes into the field matching a DetectedActivity's type, so several calls fill
 * several fields. The event source and time are transient here and are handed to the TrackingEvent
 * base class instead of being encoded by this class.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource
import kotlinx.serialization.Transient
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.DetectedActivity.IN_VEHICLE
import com.google.android.gms.location.DetectedActivity.ON_BICYCLE
import com.google.android.gms.location.DetectedActivity.ON_FOOT
import com.google.android.gms.location.DetectedActivity.RUNNING
import com.google.android.gms.location.DetectedActivity.STILL
import com.google.android.gms.location.DetectedActivity.UNKNOWN
import com.google.android.gms.location.DetectedActivity.WALKING
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed for EncodeDefault, which makes every confidence field appear in the output
 * even while it is still 0.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("activity")
internal class ActivityEvent(
    @Transient private val eventSource: TrackingEventSource = TrackingEventSource.APP,
    @Transient private val eventTime: ServerClockSample = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now()),
) : TrackingEvent(eventSource, eventTime) {

    // Confidence value of IN_VEHICLE
    @EncodeDefault
    var inVehicle: Int = 0
        /**
         * Private setters leave setActivity as the only way to change a confidence value.
         */
        private set
    // Confidence value of ON_BICYCLE
    @EncodeDefault
    var onBicycle: Int = 0
        private set
    // Confidence value of ON_FOOT
    @EncodeDefault
    var onFoot: Int = 0
        private set
    // Confidence value of WALKING
    @EncodeDefault
    var walking: Int = 0
        private set
    // Confidence value of RUNNING
    @EncodeDefault
    var running: Int = 0
        private set
    // Confidence value of STILL
    @EncodeDefault
    var still: Int = 0
        private set
    // Confidence value of UNKNOWN
    @EncodeDefault
    var unknown: Int = 0
        private set

    @Suppress("DEPRECATION")
    fun setActivity(detectedActivity: DetectedActivity) {
        // Types not listed here are ignored. A second activity of the same type overwrites the
        // earlier confidence.
        when (detectedActivity.type) {
            IN_VEHICLE -> inVehicle = detectedActivity.confidence
            ON_BICYCLE -> onBicycle = detectedActivity.confidence
            ON_FOOT -> onFoot = detectedActivity.confidence
            WALKING -> walking = detectedActivity.confidence
            RUNNING -> running = detectedActivity.confidence
            STILL -> still = detectedActivity.confidence
            UNKNOWN -> unknown = detectedActivity.confidence
            else -> {
            }
        }
    }
}
