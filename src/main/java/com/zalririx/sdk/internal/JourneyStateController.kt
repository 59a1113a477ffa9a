/*
 * Pairs a tracking session with a journey state manager as a JourneyController.
 */
package com.zalririx.sdk.internal

public class JourneyStateController(
    val journeyContext: TrackingSession,
    val journeyStateManager: JourneyStateManager
) : JourneyController
