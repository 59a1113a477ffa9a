/*
 * Mutable holder for the latest position-based and beacon-based station results, each nullable.
 */
package com.zalririx.sdk.internal

internal data class LastKnownStations(
    var byPosition: TimedStationsWithPosition? = null,
    var byBeacon: TimedStationsWithBeacon? = null
)
