package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Represents a tracker session */
internal class TrackerSession(sensorDataCollector: SensorMonitor, trackerData: TrackerData) {
    /** The [TrackerId] */
    val trackerId: TrackerId = trackerData.id

    /** The timestamp in milliseconds of the tracker check-in time. */
    val checkedInAtMillis: Long = trackerData.checkedInAt.toEpochMilli()

    /** Length of the window of sensor data. */
    val sensorDataWindow: Duration = Duration.ofMillis(20000L)

    /** Flow of the sensor data collected for this session. */
    val sensorDataFlow: Flow<Result<List<DataPoint>>> = flow { sensorDataCollector.emitSamples(this, this@TrackerSession) }
}
