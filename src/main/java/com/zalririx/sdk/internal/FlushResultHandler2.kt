package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import kotlinx.coroutines.runBlocking

class FlushResultHandler2 constructor(private val receiver: TrackersManager) : suspend (FlushResult) -> Unit {

    override suspend operator fun invoke(
        flushResult: FlushResult
    ) {
        when (flushResult.flushEventType) {
            // These outcomes leave trackers and stored events untouched.
            FlushEventType.SUCCESS,
            FlushEventType.TRACKER_NOT_FOUND,
            FlushEventType.NO_PENDING_EVENTS,
            FlushEventType.CHECKOUT_SENT,
            FlushEventType.CHECKIN_SENT -> {
                // No action needed
            }
            FlushEventType.CHECKOUT,
            FlushEventType.CHECKIN -> {
                // Listeners are notified before the lookup, even when no stored tracker matches
                // the id.
                receiver.stateChangeEventListener(FlushingEvent(flushResult.flushEventType.name))
                flushResult.trackerId.let { trackerId ->
                    receiver.trackerSqliteAdapter.getTrackers().find {
                        it.id == trackerId
                    }?.let { tracker ->
                        receiver.run {
                            tracker
                                .let { trackerData ->
                                    if (trackerData.state != TrackerState.CLOSED) {
                                        trackerData.copy(
                                            checkedOutAt = serverClock.currentTime().time
                                        )
                                    } else {
                                        trackerData
                                    }
                                }
                                .also { trackerData ->
                                    trackerData.id.also(eventsSqliteAdapter::deleteAllForTracker)
                                    trackerSqliteAdapter.deleteTracker2(trackerData)
                                }
                                .also {
                                    // This blocks the thread until start() returns, so the state
                                    // update below runs only afterwards, using the copy that
                                    // carries the checkout time.
                                    runBlocking {
                                        start()
                                    }
                                }
                                .also { trackerData ->
                                    updateTrackerState(trackerData, LaunchType.CONTINUED)
                                }
                        }
                    }
                }
            }
        }
    }

}
