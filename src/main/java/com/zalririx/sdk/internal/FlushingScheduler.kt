package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Schedules sending a tracker's stored events to the backend. */
interface FlushingScheduler {
    fun flushNow(trackerId: TrackerId)

    fun startFlushing(trackerId: TrackerId)

    fun startFlushingForClosing(trackerId: TrackerId)

    fun stopFlushing(trackerId: TrackerId)
}
