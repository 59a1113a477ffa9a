/*
 * Records one PositionMonitorFailure telemetry event, stamped with the current instant, through
 * the monitor's telemetryService.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

internal class PositionMonitorFailureReporter(
    private val monitor: PositionMonitor,
    private val failure: PositionMonitorException,
    private val attempt: Int
) {

    suspend fun report() {
        monitor.telemetryService.storeEvent(
            TelemetryEvent(
                TelemetryEvent.Type.PositionMonitorFailure,
                Instant.now(),
                buildMap {
                    // error and message are added only when non-null; for example, an anonymous
                    // subclass has no simpleName. attempt is always present as a decimal string.
                    failure::class.simpleName?.let { put("error", it) }
                    failure.message?.let { put("message", it) }
                    put("attempt", attempt.toString())
                }
            )
        )
    }
}
