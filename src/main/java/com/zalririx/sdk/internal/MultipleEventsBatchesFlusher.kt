package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Sends a tracker's persisted events batch after batch (MultipleEventsBatchesFlusherImpl). */
interface MultipleEventsBatchesFlusher {
    fun flushEventsBatches(trackerId: TrackerId, lateEvents: Boolean): FlushResult2
}
