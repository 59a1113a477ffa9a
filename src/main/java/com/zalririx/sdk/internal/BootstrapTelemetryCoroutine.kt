/*
 * Builds a BootstrapCheck telemetry event that records time elapsed since the process started,
 * then waits before handing it to the sync manager to store.
 */
package com.zalririx.sdk.internal

import android.os.SystemClock
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.delay

/** When this process started, on the elapsed-realtime clock. */
private val processStartElapsedRealtime: Long get() = android.os.Process.getStartElapsedRealtime()

internal class BootstrapTelemetryCoroutine(
    private val initStartMillis: Long,
    private val zalririxSdk: ZalririxSdkImpl
) {
    
    suspend fun run() {
        // Both durations are taken now, before the delay: processTime is elapsed realtime since
        // process start, and initTime also subtracts initStartMillis, e.g. 5000 ms minus 1200
        // gives 3800.
        val bootstrapCheckEvent = TelemetryEvent(
            TelemetryEvent.Type.BootstrapCheck,
            Instant.now(),
            mapOf(
                "processTime" to (SystemClock.elapsedRealtime() - processStartElapsedRealtime).toString(),
                "initTime" to (SystemClock.elapsedRealtime() - processStartElapsedRealtime - initStartMillis).toString()
            )
        )
        // If the coroutine is cancelled during this 13-second wait, the event is never stored.
        delay(13000L)
        zalririxSdk.syncManager.storeEvent(bootstrapCheckEvent)
    }
}
