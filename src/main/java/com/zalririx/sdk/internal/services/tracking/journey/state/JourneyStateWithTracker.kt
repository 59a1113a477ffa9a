package com.zalririx.sdk.internal.services.tracking.journey.state

/**
 * The journey state machine's states; each one is declared in the file of its name in the
 * JourneyStateWithTracker folder and is reached through this class, as JourneyStateWithTracker.Ready.
 */
sealed class JourneyStateWithTracker {
    typealias Sync = com.zalririx.sdk.internal.services.tracking.journey.state.Sync
    typealias NotReady = com.zalririx.sdk.internal.services.tracking.journey.state.NotReady
    typealias Ready = com.zalririx.sdk.internal.services.tracking.journey.state.Ready
    typealias CheckingIn = com.zalririx.sdk.internal.services.tracking.journey.state.CheckingIn
    typealias Tracking = com.zalririx.sdk.internal.services.tracking.journey.state.Tracking
    typealias TrackingIdle = com.zalririx.sdk.internal.services.tracking.journey.state.TrackingIdle
    typealias CheckingOut = com.zalririx.sdk.internal.services.tracking.journey.state.CheckingOut
    typealias Closing = com.zalririx.sdk.internal.services.tracking.journey.state.Closing
    typealias Closed = com.zalririx.sdk.internal.services.tracking.journey.state.Closed
}

internal typealias JourneyState = JourneyStateWithTracker
