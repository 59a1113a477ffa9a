package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TelemetryEventRepository(
    private val telemetrySqliteAdapter: SqliteAdapter,
    private val telemetryWorkmanager: TelemetryScheduler,
) : TelemetryService {
    override suspend fun storeEvent(event: TelemetryEvent) {
        with(telemetrySqliteAdapter) {
            // The insert runs on the IO dispatcher, off the caller's thread, and storeEvent
            // suspends until the block finishes.
            withContext(Dispatchers.IO) {
                TelemetryInsertCoroutine(this@with, event).invoke()
            }
        }
    }
}
