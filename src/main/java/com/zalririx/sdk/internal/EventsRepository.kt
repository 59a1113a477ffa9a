package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.SortedEventsBatch
import com.zalririx.sdk.internal.domains.events.TrackingEvent

/**
 * The stored tracking events of each tracker, oldest first, until they are flushed.
 */
internal interface EventsRepository {
    fun saveEvent(trackerId: TrackerId, trackingEvent: TrackingEvent): Long

    fun getEvents(trackerId: TrackerId, maxEventCount: Int): SortedEventsBatch

    fun deleteUpTo(trackerId: TrackerId, maxPersistenceId: Long)

    fun deleteAllForTracker(trackerId: TrackerId)

    fun getMaxPersistenceId(trackerId: TrackerId): Long
}
