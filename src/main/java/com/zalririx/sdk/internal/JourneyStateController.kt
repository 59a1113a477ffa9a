package com.zalririx.sdk.internal

/**
 * Declares no members, so every JourneyController member must already have an implementation.
 */
public class JourneyStateController(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager
) : JourneyController
