package com.zalririx.sdk.internal

/**
 * What the journey state machine reduces: each event moves a JourneyState to the next one, or
 * leaves it. Sealed, so every reducer handles every event.
 */
sealed interface StateChangeEvent

/** Commands the SDK itself gives, such as closing the tracker. */
sealed interface SdkCommand : StateChangeEvent

/** News about the tracker: created or resumed. */
sealed interface TrackerEvent : StateChangeEvent

/** The backend reports the user's tracker as active on another device. */
data object TrackingElsewhereEvent : StateChangeEvent

/** The tracker took a tracking event. */
data object TrackerEventAction : StateChangeEvent

/** The device's location service stopped. */
data object LocationServiceUnavailableEvent : StateChangeEvent

/** The backend no longer supports this SDK version. */
data object ClientExpiredEvent : StateChangeEvent
