/*
 * Passes one tracker data snapshot to the owner's listener; if no listener is set, nothing
 * happens.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataX

class TrackerDataNotifier internal constructor(private val owner: TrackersManager, private val data: TrackerDataX) {
    fun notifyTrackerDataListener() {
        owner.trackerListener?.onTrackerDataUpdate(data)
    }
}
