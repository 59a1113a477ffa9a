/*
 * Drives the device's linear-acceleration sensor and exposes its samples as windowed flows.
 * registerSensor and unregisterSensor attach and detach sensorListener under the monitor's lock.
 * samples is the shared hub, read through a filter into sampleSource, and stopping also pushes
 * SensorStopped into it. Each collection of windows gets its own SensorDataWindower, and
 * emitSamples wraps those windows as Result values for a collector.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

internal class SensorMonitor(
    val serverClock: ServerClock,
    val context: Context
) {
    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails or suspends; a slow
     * subscriber loses the oldest pending sample instead.
     */
    val samples = MutableSharedFlow<SensorEvent2>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val sampleSource =
        SensorSampleFlow(
            samples.filter(SensorEventFilterLambda())
        )

    val sensorListener = MotionSensorListener(this)

    var linearAccelerationSensor: Sensor? = null

    fun registerSensor() {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Register and unregister share this lock, so the stored sensor and the listener
        // registration change together.
        synchronized(this) {
            val accelerometerSensor: Sensor? =
                sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            // On a device without this sensor nothing is registered, and the field keeps its
            // previous value.
            if (accelerometerSensor != null) {
                // A period of 40000 microseconds asks for about 25 samples a second.
                linearAccelerationSensor = accelerometerSensor
                // Sampling period in microseconds
                sensorManager.registerListener(
                    sensorListener,
                    accelerometerSensor,
                    40000
                )
            }
        }
    }

    fun unregisterSensor() {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        synchronized(this) {
            linearAccelerationSensor?.let { accelerometerSensor ->
                sensorManager.unregisterListener(sensorListener, accelerometerSensor)
            }
            // Sent even when no sensor was registered.
            samples.tryEmit(SensorStopped)
        }
    }

    /** The session's samples in windows of the session's length, counted from its check-in. */
    fun windows(session: TrackerSession): Flow<DataWindow> = flow {
        // A new windower and a new ObjectRef are made for each collection, so collectors never
        // share window state.
        val windower = SensorDataWindower(Ref.ObjectRef(), session, this)
        sampleSource.collect { windower.onSensorData(it) }
    }

    /** Hands on the session's samples a window at a time; a failure ends it as a failed result. */
    suspend fun emitSamples(collector: FlowCollector<Result<List<DataPoint>>>, session: TrackerSession) {
        try {
            windows(session).collect { collector.emit(Result.success(it.events)) }
        } catch (e: Exception) {
            // Cancellation is rethrown so that it stops the coroutine instead of becoming a failed
            // result.
            if (e is kotlinx.coroutines.CancellationException) throw e
            collector.emit(Result.failure(e))
        }
    }
}
