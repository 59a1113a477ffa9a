/*
 * Turns motion sensor events into timestamped samples emitted on the host's samples flow. Events
 * are ignored until the host's server clock is synced, then thinned by a SampleThrottle. The first
 * accepted event pins a server-clock epoch time to its sensor timestamp, and each later event is
 * placed relative to that pair.
 */
package com.zalririx.sdk.internal

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.zalririx.sdk.api.domains.Instant

internal class MotionSensorListener(private val host: SensorMonitor) : SensorEventListener {
    private var startEpochMillis: Long? = null
    private var startTimestamp: Long? = null
    private val throttle = SampleThrottle()

    override fun onSensorChanged(event: SensorEvent) {
        if (!host.serverClock.isSynced()) return
        // Drop events arriving sooner than the throttle interval after the last accepted one
        val now = event.timestamp.takeIf { it - throttle.lastSample >= throttle.interval }
                ?.also { throttle.lastSample = it }
                ?: return

        if (startTimestamp == null) {
            startTimestamp = now
            startEpochMillis = host.serverClock.currentTime().time.toEpochMilli()
        }
        // Sensor timestamps are in nanoseconds, so the offset is divided by 1,000,000: an event
        // 250,000,000 ns after the first lands 250 ms after startEpochMillis.
        host.samples.tryEmit(
            DataWrapper(
                SensorData(
                    Instant.ofEpochMilli(
                        startEpochMillis!! + now.minus(startTimestamp!!).div(1_000_000),
                    ),
                    event.values[0],
                    event.values[1],
                    event.values[2],
                ),
            )
        )
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
