/*
 * Turns lifecycle listener callbacks into a Flow. Each collection registers its own listener,
 * forwards events with trySend, and removes that listener when the collector stops or is
 * cancelled.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

internal object LifeCycleCollector {

    fun JourneyTrackingImpl.collectLifeCycleEvents() =
        callbackFlow<LifeCycleEvent> {
            val lifeCycleListener = LifeCycleListener { event -> emitEvent(event as LifeCycleEvent) }
            lifeCycleMonitor.addListener(lifeCycleListener)

            awaitClose {
                removeListener(lifeCycleListener)
            }
        }

    private fun ProducerScope<LifeCycleEvent>.emitEvent(event: LifeCycleEvent) {
        // trySend never suspends, so if the channel buffer is full the event is dropped instead of
        // blocking the listener.
        trySend(event)
    }

    private fun JourneyTrackingImpl.removeListener(
        lifeCycleListener: LifeCycleListener
    ) = lifeCycleMonitor.removeListener(lifeCycleListener)
}
