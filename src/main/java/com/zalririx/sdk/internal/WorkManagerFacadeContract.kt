package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.util.UUID

/** The flushing and scheduling work of a tracker's events, queued with WorkManager (WorkManagerFacadeImpl). */
interface WorkManagerFacade {
    fun enqueueFlushing(trackerId: TrackerId, interval: Duration, startImmediately: Boolean, lateEvents: Boolean): UUID

    fun enqueueImmediateFlushing(trackerId: TrackerId, interval: Duration): UUID

    fun enqueueScheduling(trackerId: TrackerId, interval: Duration): UUID

    fun enqueueSchedulingForLateEvents(trackerId: TrackerId)

    /** Cancels the queued flushing and scheduling work. */
    fun cancelAllWork()
}
