/*
 * Suspending callback that hands each TrackingEvent to the owner's trackingEventBuffer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.TrackingEvent

internal class TrackingEventForwarder(
    private val owner: BeaconScanConfig
): suspend (TrackingEvent) -> Unit {
    override suspend fun invoke(event: TrackingEvent) {
        owner.trackingEventBuffer.accept(event)
    }
}
