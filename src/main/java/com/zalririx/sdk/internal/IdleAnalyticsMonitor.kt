/*
 * Fans out idle analytics events from a fixed list of observers to the registered listeners.
 * Adding the first listener starts one flow collection per observer. Each collection turns a
 * received value into an event through that observer's idleAnalyticsObserver and delivers it to
 * every listener. Removing the last listener, or clearing all listeners, cancels those jobs.
 * Changes to the listener list happen under a lock on the list, while delivery iterates the
 * copy-on-write list without that lock.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.DataEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CopyOnWriteArrayList

internal class IdleAnalyticsMonitor(
    private val observers: List<IdleIntentObserver>
) : IdleStateMonitor<IdleAnalyticsListener> {

    companion object {
        /**
         * The loop iterates a snapshot of the copy-on-write list, so listeners added or removed
         * during delivery do not disturb it.
         */
        private fun notifyListeners(monitor: IdleAnalyticsMonitor, event: DataEvent) {
            for (l in monitor.listeners) {
                l.accept(event)
            }
        }
    }

    override fun getType(): ActivityType = ActivityType.IDLE_ANALYTICS

    private val listeners = CopyOnWriteArrayList<IdleAnalyticsListener>()
    private fun startObservers() =
        observers.forEach {
            // If one observer fails to start, the failure is logged only when SdkLog is enabled,
            // and the remaining observers are still started.
            try {
                // Each received value is cast to String? before createIdleEvent is called with the
                // observer's type.
                it.monitorJob = it.analytics.onEach { data ->
                    notifyListeners(this@IdleAnalyticsMonitor, it.idleAnalyticsObserver.createIdleEvent(it.observerType, data as String?))
                }.launchIn(it.scope)
            } catch (t: Throwable) {
                if (SdkLog.enabled) {
                    Log.e("IdleAnalyticsMonitor", "error starting observer: ${t.message}", t)
                }
            }
        }

    override fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
        // Jobs are cancelled outside the lock, and monitorJob keeps a reference to the cancelled
        // job.
        observers.forEach { it.monitorJob?.cancel() }
    }

    override fun addListener(listener: IdleAnalyticsListener) {
        SdkLog.debug("IdleAnalyticsMonitor", "register listener ${listener.hashCode()}")
        synchronized(listeners) {
            listeners.add(listener)
            // Only the change from zero to one listener starts collection; later additions share
            // the running jobs. A listener added twice appears twice and receives each event
            // twice.
            if (listeners.size == 1) {
                startObservers()
            }
        }
    }

    override fun removeListener(listener: IdleAnalyticsListener) {
        SdkLog.debug("IdleAnalyticsMonitor", "unregister listener ${listener.hashCode()}")
        synchronized(listeners) {
            listeners.remove(listener)
            // Cancelling when the list becomes empty pairs with the start in addListener, so the
            // next first listener launches fresh jobs.
            if (listeners.isEmpty()) {
                observers.forEach { it.monitorJob?.cancel() }
            }
        }
    }
}
