/*
 * Drains a tracker's persisted events by asking an EventsBatchFlusher for one batch after another,
 * either normal or late, up to a fixed persistence id. The result of the last batch is then mapped
 * to a FlushResult2. A ReentrantLock admits one flush at a time, and a caller that cannot take it
 * gets ALREADY_IN_USE at once.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.util.concurrent.locks.ReentrantLock

internal class MultipleEventsBatchesFlusherImpl(
    private val eventsSqliteAdapter: EventsRepository,
    private val flusher: EventsBatchFlusher
) : MultipleEventsBatchesFlusher {

    private val lock = ReentrantLock()

    override fun flushEventsBatches(trackerId: TrackerId, lateEvents: Boolean): FlushResult2 {
        SdkLog.debug(TAG, "flushEventsBatches() lateEvents=$lateEvents hashCode=${hashCode()}")

        // tryLock does not block, so an overlapping call returns straight away instead of
        // queueing.
        if (!lock.tryLock()) {
            SdkLog.debug(TAG, "flushEventsBatches() already in use! Will stop")
            return FlushResult2.ALREADY_IN_USE
        }

        try {
            // Only events persisted up to this id are flushed by this call.
            val maxPersistenceId = eventsSqliteAdapter.getMaxPersistenceId(trackerId)
            // -1 marks a tracker with no persisted events, which counts as success.
            if (maxPersistenceId == -1L) {
                SdkLog.debug(TAG, "flushEventsBatches() no events to flush, will stop")
                return FlushResult2.SUCCESS
            }

            SdkLog.debug(TAG, "flushEventsBatches() will flush up to persistenceId=$maxPersistenceId")

            var singleBatchResult: SingleBatchResult2
            // The bound is read once, so the loop ends even if new events arrive meanwhile; those
            // are left for a later call.
            do {
                singleBatchResult = if (lateEvents) {
                    flusher.flushLateEventsBatch(trackerId, maxPersistenceId)
                } else {
                    flusher.flushEventsBatch(trackerId, maxPersistenceId)
                }
            } while (singleBatchResult == SingleBatchResult2.SUCCESS_MORE)
            SdkLog.debug(TAG, "flushEventsBatches() flushing done maxPersistenceId=$maxPersistenceId, singleBatchResult=$singleBatchResult")

            return when (singleBatchResult) {
                SingleBatchResult2.SUCCESS_MORE, SingleBatchResult2.SUCCESS_DONE -> FlushResult2.SUCCESS
                SingleBatchResult2.SUCCESS_CLOSE_SENT -> FlushResult2.SUCCESS_CLOSE_SENT
                SingleBatchResult2.SUCCESS_CHECKOUT_SENT -> FlushResult2.SUCCESS_CHECKOUT_SENT
                SingleBatchResult2.ERROR_TRACKER_CLOSED -> FlushResult2.ERROR_TRACKER_CLOSED
                SingleBatchResult2.ERROR -> FlushResult2.ERROR
            }
        } finally {
            // This runs on every exit after the lock was taken, including the early return and any
            // thrown exception.
            lock.unlock()
        }
    }

    companion object {
        const val TAG = "MultipleEventsBatchesFlusherImpl"
    }

}
