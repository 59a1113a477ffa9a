/*
 * Writes telemetry events to the database on the IO dispatcher and hands scheduling to the
 * telemetry scheduler; tearDown schedules up to the current instant.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TelemetryEventRepository(
    private val telemetrySqliteAdapter: DatabaseStorage,
    val telemetryWorkmanager: TelemetryScheduler,
) : TelemetryService {
    override suspend fun storeEvent(event: TelemetryEvent) {
        with(telemetrySqliteAdapter) {
            // The insert runs off the caller's thread, so callers may call this from any
            // dispatcher.
            withContext(Dispatchers.IO) {
                insertTelemetry(event)
            }
        }
    }

    override suspend fun logMessage(type: TelemetryEvent.Type, requestId: String, message: String?) {
        // message is added only when it is non-null: requestId r1 with a null message gives
        // {requestId=r1}, and with message x gives {requestId=r1, message=x}.
        val data = mapOf("requestId" to requestId) + (message?.let { mapOf("message" to it) } ?: emptyMap())
        storeEvent(TelemetryEvent(type, Instant.now(), data))
    }

    override fun scheduleTelemetry(upTo: Instant) = telemetryWorkmanager.scheduleTelemetry(upTo)

    override suspend fun tearDown() = scheduleTelemetry(Instant.now())
}
