/*
 * Collects position fixes taken after a checkout time and tells the accuracy requirement handler
 * once enough good fixes have been gathered. Each accepted value is cast to PositionEvent and
 * filtered by time and accuracy. A passing fix is stored as a coordinate and pushed to the
 * tracker's event buffer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent

internal class CheckoutPositionFilter(
    private val listener: AccuracyRequirementHandler,
    private val checkoutTime: Instant
) : PositioningAccuracyProvider {
    private val positions = LinkedHashSet<Coordinate>()

    override fun getAccuracyLevel() = PositioningAccuracyLevel.HIGH

    override fun accept(value: Any?) {
        val positionEvent = value as PositionEvent
        // Locking on the set makes the add and the size check one step when accept runs on several
        // threads.
        synchronized(positions) {
            // only fixes taken after checkout with an accuracy of at most 100 count
            if (positionEvent.timestamp.isAfter(checkoutTime)) {
                // A fix with accuracy exactly 100 still passes.
                if (positionEvent.accuracy <= 100) {
                    positions.add(Coordinate(Latitude(positionEvent.latitude), Longitude(positionEvent.longitude)))
                    listener.tracker.trackingEventBuffer.pushEvent(positionEvent)
                    // The set is never cleared, so after the third entry every later accepted fix
                    // calls onAccuracyRequirementMet again.
                    if (positions.size >= 3) {
                        listener.onAccuracyRequirementMet()
                    }
                }
            }
        }
    }
}
