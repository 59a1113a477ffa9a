/*
 * Turns a connectivity callback into a ConnectivityEvent snapshot. When the snapshot differs from
 * the last one, it stores it and notifies the state-change listener and then each registered
 * listener.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource

class ConnectivityChangedFunction(private val receiver: ConnectivityMonitorImpl) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        // A five-character code is split into its first three and its last two characters
        val (ssid, bssid) = p1?.takeIf { it.length == 5 }
                ?.let { regionMatches ->
                    val regionCount = 3
                    // chunked(3) on five characters yields exactly two pieces, which the
                    // destructuring needs; null or any other length falls back to two empty
                    // strings.
                    regionMatches.chunked(regionCount)
                } ?: listOf("", "")

        val event = ConnectivityEvent(
            receiver.currentConnection(),
            receiver.connectivityProvider.isAirplaneModeOn(),
            receiver.connectivityProvider.currentRadioAccessTechnology(),
            ssid,
            bssid,
            TrackingEventSource.APP,
            receiver.serverClock.currentTime()
        )

        // A snapshot equal to the stored one triggers nothing, so repeated identical callbacks
        // notify no one.
        if (event != receiver.lastConnectivityEvent) {
            receiver.lastConnectivityEvent = event
            val connectivityChangedEvent = NetworkConnectivityChanged(
                receiver.currentConnection() !=
                        ConnectivityEvent.Connection.none,
                receiver.connectivityProvider.isAirplaneModeOn()
            )

            receiver.stateChangeEventListener(connectivityChangedEvent)
            // A copy of the listener list is iterated, so listeners added or removed during
            // handleEvent do not disturb the loop.
            for (listener in ArrayList(receiver.listeners)) {
                listener.handleEvent(event)
            }
        }
    }
}
