package com.zalririx.sdk.internal.domains.telemetry

import com.zalririx.sdk.api.domains.Instant

/**
 * One telemetry record: what happened, when, and its details. Stored in the database and sent in
 * batches to the backend.
 */
data class TelemetryEvent(
    val type: String,
    val timestamp: Instant,
    val data: Map<String, String>,
) {
    constructor(type: Type, timestamp: Instant, properties: Map<String, String>) : this(type.name, timestamp, properties)

    val createdAt: Instant get() = timestamp

    enum class Type {
        ServiceStart,
        BootstrapCheck,
        StateMachine,
        TrackerResume,
        PositionMonitorFailure,
        CheckInBegin,
        CheckInSuccess,
        CheckInFailed,
        CheckOutBegin,
        CheckOutEnd,
    }
}
