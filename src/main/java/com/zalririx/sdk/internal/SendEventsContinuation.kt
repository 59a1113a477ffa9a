package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Posts the events of a tracker together with the tracking token, normalizing position events first.
internal class SendEventsContinuation(
    private val owner: TrackingApiClient,
    private val trackerId: TrackerId,
    private val events: List<TrackingEvent>
) {
    suspend operator fun invoke(): Any? {
        val sender = owner.trackingHttpApi
        val raw = trackerId.value()
        val storage = owner.trackingTokenStorage as ContextHolder2

        // Use the cached token or load it off the calling thread
        val cached = storage.cachedValue

        // Storage is read only on a cache miss, and that read runs on the IO dispatcher.
        val strVal = cached ?: withContext(Dispatchers.IO) { TrackingTokenReader(storage).read() }

        // Only PositionEvent items change, while order and all other events stay as given.
        val normalizedEvents = events.map { if (it is PositionEvent) it.normalize() else it }

        // The cast throws when no token is available, so events are never posted without one.
        return sender.postEvents(raw, strVal as String, normalizedEvents)
    }
}
