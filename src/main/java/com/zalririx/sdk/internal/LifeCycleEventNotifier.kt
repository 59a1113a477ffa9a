/*
 * Turns process lifecycle resume and pause into ACTIVATED and PASSIVATED events stamped with
 * server time. Each event goes first to the constructor callback, then to a snapshot of the
 * registered listeners. It is then kept as the last event, which is replayed to each newly added
 * listener. The listener set is synchronized. The last event is dropped when unregister empties
 * the set, and process events arrive only through lifecycleObserver.
 */
package com.zalririx.sdk.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import java.util.Collections
import java.util.HashSet

internal class LifeCycleEventNotifier(private val serverClock: ServerClock, private val stateChangeEventListener: Function1<LifecycleWrapper, Unit>) : LifeCycleMonitor {
    override fun getType(): ActivityType = ActivityType.LIFECYCLE
    private var lastLifeCycleEvent: LifeCycleEvent? = null
    /**
     * Set by resume, cleared by pause and read by isInForeground.
     */
    private var inForeground = false
    private val lifeCycleEventListeners: MutableSet<LifeCycleListener> = Collections.synchronizedSet(HashSet<LifeCycleListener>())
    val lifecycleObserver = LifecycleEventObserver { source, event -> onStateChanged(source, event) }

    override fun removeListener(listener: LifeCycleListener) = unregister(listener)

    /** Process lifecycle events reach this notifier from here on (on the main thread). */
    override fun start() {
        // Posting makes the registration happen on a later main-thread turn, so start returns
        // before it takes effect.
        android.os.Handler(android.os.Looper.getMainLooper()).post { LifecycleObserverRegistrar(this).register() }
    }

    override fun isInForeground() = inForeground

    override fun clearListeners() {
        lifeCycleEventListeners.clear()
        // lastLifeCycleEvent and inForeground are left as they are.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    private fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        SdkLog.debug(TAG, "onStateChanged() event=$event")
        // Only ON_RESUME and ON_PAUSE change state; ON_CREATE is only logged and other events are
        // ignored.
        when (event) {
            Lifecycle.Event.ON_CREATE -> SdkLog.debug(TAG, "ON_CREATE")
            Lifecycle.Event.ON_RESUME -> onForeground()
            Lifecycle.Event.ON_PAUSE -> {
                SdkLog.debug(TAG, "ON_PAUSE")
                inForeground = false
                notifyListeners(LifeCycleEvent(LifeCycleEvent.LifeCycleState.PASSIVATED, serverClock.currentTime()))
            }
            else -> { }
        }
    }

    override fun onForeground() {
        SdkLog.debug(TAG, "ON_RESUME")
        inForeground = true
        SdkLog.debug(TAG, "onActivityResumed() lastLifeCycleEvent=" + (lastLifeCycleEvent?.lifeCycleState) + " isInForeground=" + inForeground)
        notifyListeners(LifeCycleEvent(LifeCycleEvent.LifeCycleState.ACTIVATED, serverClock.currentTime()))
    }

    fun unregister(listener: LifeCycleListener) {
            SdkLog.debug(TAG, "unregister() lifeCycleEventListener=" + listener.hashCode() + " containing " + lifeCycleEventListeners.size + " elements")
        synchronized(lifeCycleEventListeners) {
            // Clears the replayed event only when this call removed the last listener; removing an
            // absent listener changes nothing.
            if (!lifeCycleEventListeners.isEmpty() && lifeCycleEventListeners.remove(listener) && lifeCycleEventListeners.isEmpty()) {
                lastLifeCycleEvent = null
            }
        }
    }

    override fun addListener(listener: LifeCycleListener) {
        synchronized(lifeCycleEventListeners) {
            SdkLog.debug(TAG, "register() lifeCycleEventListener= " + listener.hashCode() + " lastLifeCycleEvent=" + (lastLifeCycleEvent?.lifeCycleState)
                    + "  lifeCycleEventListeners.size()= " + lifeCycleEventListeners.size)
            // A duplicate add returns false and gets no replay. The replay runs while holding the
            // set's lock, so accept runs under that lock.
            if (lifeCycleEventListeners.add(listener) && lastLifeCycleEvent != null) {
                listener.accept(lastLifeCycleEvent!!)
            }
        }
    }

    override fun notifyListeners(event: LifeCycleEvent) {
        stateChangeEventListener(LifecycleWrapper(event))
        // The copy lets listeners add or remove themselves during dispatch. A listener added
        // mid-loop misses this event and is replayed the previous one instead.
        val listeners = ArrayList(lifeCycleEventListeners)
        SdkLog.debug(TAG, "notifyListeners() will notify " + listeners.size + " listeners")
        for (listener in listeners) listener.accept(event)

        SdkLog.debug(TAG, "notifyListeners() will set lastLifeCycleEvent with event=" + event.lifeCycleState)
        lastLifeCycleEvent = event
    }

    private companion object {
        const val TAG = "Y8"
    }
}
