/*
 * A serializable telemetry event holding a type name, a creation instant and a string payload.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEventRest(val type: String, val createdAt: Instant, val data: String)
