/*
 * A serializable wrapper that carries a list of telemetry events as events.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEventsRest(val events: List<TelemetryEventRest>)
