package com.zalririx.sdk.internal

/**
 * Pairs a position monitor with a location provider as one Task.
 */
internal class PositionVerifier(
    val positionMonitor: PositionMonitor,
    val locationVerifier: LocationProvider
) : Task
