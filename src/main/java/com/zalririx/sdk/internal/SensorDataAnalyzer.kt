package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Turns the motion sensor's samples during a tracker into motion data events: windows of samples,
 * each with its time-domain and frequency-domain features.
 */
internal class SensorDataFeatureProcessor(
    private val sensorDataCollector: SensorMonitor,
    val timeDomainCalculator: (DataWindow) -> List<Measurement>,
    val frequencyDomainCalculator: (DataWindow) -> List<Measurement>,
    val serverClock: ServerClock
) {
    private var sensorDataSubscription: TrackerSession? = null

    fun isOf(trackerData: TrackerData): Boolean = sensorDataSubscription?.trackerId == trackerData.id

    fun subscribe(trackerData: TrackerData) {
        sensorDataSubscription = TrackerSession(sensorDataCollector, trackerData)
    }

    fun unsubscribe() {
        sensorDataSubscription = null
    }

    fun register() = sensorDataCollector.registerSensor()

    fun unregister() = sensorDataCollector.unregisterSensor()

    /** The motion data events of the subscribed tracker; null while no tracker is subscribed. */
    @Suppress("UNCHECKED_CAST")
    fun process(): Flow<TrackingEvent>? = sensorDataSubscription?.let { session ->
        val windows = sensorDataCollector.windows(session)
        flow<Any?> { windows.collect(MotionDataEmitter(this, this@SensorDataFeatureProcessor)) } as Flow<TrackingEvent>
    }
}
