/*
 * Stores a TrackerResume telemetry event stamped with Instant.now() and carrying one processTime
 * entry.
 */
package com.zalririx.sdk.internal

import android.os.SystemClock
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

class TrackerResumeTelemetryLambda(private val owner: TrackersManager) {
    suspend fun invoke() {
        owner.telemetryService.storeEvent(
            TelemetryEvent(
                TelemetryEvent.Type.TrackerResume,
                Instant.now(),
                mapOf("processTime" to (SystemClock.elapsedRealtime() - SequenceHolder.sequence).toString())
            )
        )
    }
}
