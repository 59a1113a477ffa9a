package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class BackgroundRestrictionsReporter(private val owner: BeaconScanConfig) {
    fun report(backgroundRestrictionState: BackgroundRestrictionState) {
        owner.getTrackingEventBuffer().pushEvent(
            dataEvent = DataEvent(
                eventName = "backgroundRestrictions",
                data = buildJsonObject {
                    // Only RESTRICTED reports true. Every other state reports applied = false.
                    put("applied", backgroundRestrictionState == BackgroundRestrictionState.RESTRICTED)
                },
                eventSource = TrackingEventSource.APP,
                timestamp = owner.getServerClock().currentTime(),
            )
        )
    }
}
