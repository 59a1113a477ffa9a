/*
 * Groups sensor readings into time windows counted from the session's check-in time and emits each
 * finished window to the flow collector. The open window lives in the shared ObjectRef, so each
 * call sees the window left by the previous one. A reading outside the open window's span emits
 * that window with wall-clock start and end times, then starts a new window that holds only that
 * reading. The window still open is not emitted here.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SensorDataWindower(
    private val windowRef: Ref.ObjectRef<DataWindowBuffer?>,
    private val session: TrackerSession,
    private val flow: FlowCollector<DataWindow>
) {
    suspend fun onSensorData(sensorData: SensorData) {
        val currentWindow = windowRef.element
        // The reading's time since check-in, on the same scale as a window's startTime.
        val relativeTimestamp = sensorData.timestamp.subtract(Duration.ofMillis(session.checkedInAtMillis))
        if (currentWindow == null) {
            // Windows are 20-second buckets counted from the check-in time
            val windowIndex = ((sensorData.timestamp.toEpochMilli() - session.checkedInAtMillis) / 20000L).toInt()
            // Example: check-in at 1,000 ms and a reading at 45,500 ms give (45,500 − 1,000) /
            // 20,000 = 2, so the window is index 2 and starts 40,000 ms after check-in.
            windowRef.element = DataWindowBuffer(Instant.ofEpochMilli(windowIndex * 20000L), windowIndex, mutableListOf(sensorData))
        } else if (relativeTimestamp.durationSince(currentWindow.startTime) < session.sensorDataWindow) {
            currentWindow.events += sensorData
        } else {
            // startTime counts from check-in, so adding checkedInAtMillis gives wall-clock bounds.
            // The end uses sensorDataWindow, which need not equal the 20-second step used for
            // indices.
            val wallStart = currentWindow.startTime.add(Duration.ofMillis(session.checkedInAtMillis))
            val wallEnd = wallStart.add(session.sensorDataWindow)
            flow.emit(DataWindow(currentWindow.index, wallStart, wallEnd, currentWindow.events))

            val windowIndex = ((sensorData.timestamp.toEpochMilli() - session.checkedInAtMillis) / 20000L).toInt()
            windowRef.element = DataWindowBuffer(Instant.ofEpochMilli(windowIndex * 20000L), windowIndex, mutableListOf(sensorData))
        }
    }

}
