/*
 * Depending on the enabled flag given at construction, either schedules telemetry starting now or
 * cancels telemetry work.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

internal class TelemetryWorkScheduler(
    private val owner: TelemetryFlow,
    private var enabled: Boolean,
) {
    
    suspend fun run() {
        if (enabled) {
            owner.telemetryService.scheduleTelemetry(Instant.now())
        } else {
            val telemetryWorkmanager = owner.telemetryService.telemetryWorkmanager
            SdkLogger.debug("TelemetryWorkmanager", "Cancelling work request")
            // Cancelling by the "telemetry" tag stops every WorkManager request carrying that tag,
            // whoever enqueued it.
            telemetryWorkmanager.workManager.cancelAllWorkByTag("telemetry")
        }
    }
    
}
