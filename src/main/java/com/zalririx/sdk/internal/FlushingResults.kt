package com.zalririx.sdk.internal

/** The result of sending one batch of a tracker's events (EventsBatchFlusher). */
enum class SingleBatchResult {
    SUCCESS_MORE,
    SUCCESS_DONE,
    SUCCESS_CLOSE_SENT,
    SUCCESS_CHECKOUT_SENT,
    ERROR_TRACKER_CLOSED,
    ERROR,
}

typealias SingleBatchResult2 = SingleBatchResult

/** The result of flushing all persisted batches of a tracker (MultipleEventsBatchesFlusherImpl). */
enum class FlushResult2 {
    SUCCESS,
    SUCCESS_CLOSE_SENT,
    SUCCESS_CHECKOUT_SENT,
    ERROR_TRACKER_CLOSED,
    ERROR,
    ALREADY_IN_USE,
}

/** A flush as the flushing worker tells it apart (FlushingWorker). */
enum class EventsFlushingResult {
    SUCCESS,
    SUCCESS_CLOSE_SENT,
    TRACKER_NOT_ACTIVE,
    ERROR_CLIENT_RESPONSE,
    ERROR_FLUSHING_EVENTS,
    ERROR_TRACKER_CLOSED,
}
