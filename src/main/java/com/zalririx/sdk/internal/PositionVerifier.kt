package com.zalririx.sdk.internal

/**
 * Pairs a position monitor with a location provider as one Sink.
 */
internal class PositionVerifier(
    val positionMonitor: PositionMonitor,
    val locationVerifier: LocationProviderResolver
) : Sink
