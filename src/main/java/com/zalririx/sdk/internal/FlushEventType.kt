package com.zalririx.sdk.internal

/**
 * What a flush of a tracker's events came to.
 */
enum class FlushEventType {
    CALLED,
    SUCCESS,
    NO_PENDING_EVENTS,
    CHECKIN,
    CHECKIN_SENT,
    CHECKOUT,
    CHECKOUT_SENT,
    CLOSED_SENT,
    FLUSHING_EVENTS_FAILED,
    LATE_EVENT_DONE,
    LATE_EVENT_FAILED,
    TRACKER_NOT_ACTIVE,
    TRACKER_NOT_FOUND,
}
