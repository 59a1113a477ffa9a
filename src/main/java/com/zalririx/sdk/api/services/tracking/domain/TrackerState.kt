package com.zalririx.sdk.api.services.tracking.domain

/**
 * Declared in lifecycle order from NOT_LOADED to CLOSED; inserting or reordering constants changes
 * every later ordinal.
 */
enum class TrackerState {
    // Initial state where the tracker is not yet fully loaded
    NOT_LOADED,

    // Checks the User into the system before the trip begins
    CHECK_IN,

    // Actively tracks the User's movements or itinerary during the trip
    TRACKING,

    // Checks the User out of the system after the trip ends
    CHECKOUT,

    // Transient state where the tracker is in the process of closing
    CLOSING,

    // Terminal state where the tracker has completed all activities and is closed
    CLOSED
}
