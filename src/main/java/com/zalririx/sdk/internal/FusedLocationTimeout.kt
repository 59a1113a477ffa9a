/*
 * Waits 60 seconds, then falls back to the PlayServices position provider. It cancels and clears
 * the owner's position-stuck job and switches the provider through the owner's callback. When a
 * data event sink is set, it then pushes a "locations" event recording the fused strategy and the
 * timeout reason, stamped with the owner's server time. All state is read from and written to the
 * owning PositionProviderSwitcher.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.coroutines.delay
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class FusedLocationTimeout(private val owner: PositionProviderSwitcher) {

    suspend fun run() {
        // If the coroutine is cancelled during this wait, none of the steps below run.
        delay(60000L)

        val switchPositionProviderTypeCallback = owner.switchPositionProviderTypeCallback
        val positionStuckJob = owner.positionStuckJob

        positionStuckJob?.cancel()

        // The field is cleared after the cancel, so later reads on the owner find no job.
        owner.positionStuckJob = null

        switchPositionProviderTypeCallback(PositionProviderType.PlayServices)
        val dataEventSink = owner.dataEventSink

        if (dataEventSink != null) {
            val data = buildJsonObject {
                put("desiredStrategy", "fused")
                put("reason", "timeout")
            }
            dataEventSink.pushEvent(
                DataEvent(
                    "locations",
                    data,
                    TrackingEventSource.APP,
                    owner.serverClock.currentTime()
                )
            )
        }
    }
}
