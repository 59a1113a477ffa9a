package com.zalririx.sdk.internal.services.tracking.journey.state

/**
 * The journey state machine's states; each one is declared in the file of its name in the
 * JourneyStateWithTracker folder and is reached through this class, as JourneyStateWithTracker.Ready.
 */
sealed class JourneyStateWithTracker {
    internal typealias Sync = com.zalririx.sdk.internal.services.tracking.journey.state.Sync
    internal typealias NotReady = com.zalririx.sdk.internal.services.tracking.journey.state.NotReady
    internal typealias Ready = com.zalririx.sdk.internal.services.tracking.journey.state.Ready
    internal typealias CheckingIn = com.zalririx.sdk.internal.services.tracking.journey.state.CheckingIn
    internal typealias Tracking = com.zalririx.sdk.internal.services.tracking.journey.state.Tracking
    internal typealias TrackingIdle = com.zalririx.sdk.internal.services.tracking.journey.state.TrackingIdle
    internal typealias CheckingOut = com.zalririx.sdk.internal.services.tracking.journey.state.CheckingOut
    internal typealias Closing = com.zalririx.sdk.internal.services.tracking.journey.state.Closing
    internal typealias Closed = com.zalririx.sdk.internal.services.tracking.journey.state.Closed
}

internal typealias JourneyState = JourneyStateWithTracker
