/*
 * Turns a background-restriction state into a "backgroundRestrictions" data event and pushes it
 * onto the owner's tracking event buffer, stamped with the owner's server clock instead of device
 * time.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class BackgroundRestrictionsReporter(private val owner: BeaconScanConfig) : suspend (BackgroundRestrictionState) -> Unit {
    override suspend fun invoke(backgroundRestrictionState: BackgroundRestrictionState) {
        owner.trackingEventBuffer.pushEvent(
            DataEvent(
                subtype = "backgroundRestrictions",
                data = buildJsonObject {
                    // "applied" is true only for RESTRICTED, and every other state reports false.
                    put("applied", backgroundRestrictionState == BackgroundRestrictionState.RESTRICTED)
                },
                eventSource = TrackingEventSource.APP,
                eventTime = owner.serverClock.currentTime(),
            )
        )
    }
}
