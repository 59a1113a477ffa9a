package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption

/** The client options of the tracker in progress, as the backend set them on its tracker data. */
class TrackerClientOptionsStore(
    private val trackersManager: TrackersManager,
    private val serverClock: ServerClock,
) {
    /** Empty while no tracker runs. */
    fun currentOptions(): Set<TrackerClientOption> = trackersManager.trackerListener?.clientOptions() ?: emptySet()
}
