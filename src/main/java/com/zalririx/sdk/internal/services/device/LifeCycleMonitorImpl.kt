package com.zalririx.sdk.internal.services.device

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.zalririx.sdk.internal.LifeCycleListener
import com.zalririx.sdk.internal.LifeCycleMonitor
import com.zalririx.sdk.internal.ActivityType
import com.zalririx.sdk.internal.MonitorVisitor
import com.zalririx.sdk.internal.ServerClock
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent.LifeCycleState

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

internal class LifeCycleMonitorImpl(private val serverClock: ServerClock) : LifeCycleMonitor,
    LifecycleObserver {
    companion object {
        private val TAG = LifeCycleMonitorImpl::class.java.simpleName
    }

    private var lifeCycleEvent: LifeCycleEvent? = null
    private var foreground = false
    /**
     * The set locks each call on its own; registerListener and unregisterListener also lock on it
     * so check-then-act steps stay atomic.
     */
    private val listeners = Collections.synchronizedSet<LifeCycleListener>(HashSet<LifeCycleListener>())


    override fun start() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Log.d(TAG, "ON_CREATE")
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d(TAG, "ON_RESUME")
        // Set before listeners are notified, so a callback reading isForeground already sees true.
        foreground = true
        val state = lifeCycleEvent?.lifeCycleState
        val isInForeground = isInForeground
        Log.d(TAG, "onActivityResumed() lastLifeCycleEvent=$state isInForeground=$isInForeground")
        notifyListeners2(
            LifeCycleEvent(
                LifeCycleState.ACTIVATED,
                serverClock.currentTime()
            )
        )
    }

    override fun onForeground() = onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d(TAG, "ON_PAUSE")
        foreground = false
        notifyListeners2(
            LifeCycleEvent(
                LifeCycleState.PASSIVATED,
                serverClock.currentTime()
            )
        )
    }


    override fun getType(): ActivityType = ActivityType.LIFECYCLE


    override fun addListener(listener: LifeCycleListener) {
        synchronized(listeners) {
            val hashCode = listener.hashCode()
            val state = lifeCycleEvent?.lifeCycleState
            val size = listeners.size
            Log.d(TAG,"register() lifeCycleEventListener= " + hashCode + " lastLifeCycleEvent=" + state
                    + "  lifeCycleEventListeners.size()= " + size)

            // The last event is replayed only to a listener that was not already registered, so
            // registering twice gives no duplicate.
            if (listeners.add(listener)) {
                lifeCycleEvent?.let { listener.accept(it) }
            }
        }
    }

    override fun clearListeners() {
        listeners.clear()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    fun dispatchState(state: LifeCycleState) {
        dispatchEvent(LifeCycleEvent(state, serverClock.currentTime()))
    }

    override fun removeListener(listener: LifeCycleListener) {
        Log.d(TAG,"unregister() lifeCycleEventListener="
                + listener.hashCode() + " containing " + listeners.size + " elements")
        synchronized(listeners) {
            if (listeners.isEmpty() || !listeners.contains(listener)) {
                return
            }
            listeners.remove(listener)
            // Once no listener remains the last event is dropped, so a later registrant gets no
            // stale replay.
            if (listeners.isEmpty()) lifeCycleEvent = null
        }
    }

    private fun notifyListeners2(event: LifeCycleEvent) {
        // Callbacks run on a snapshot, so a listener may register or unregister inside onEvent
        // without altering this loop.
        val lifeCycleEventListeners = ArrayList(listeners)

        Log.d(TAG,"notifyListeners() will notify " + lifeCycleEventListeners.size + " listeners")

        for (l in  lifeCycleEventListeners) {
            l.accept(event)
        }

        Log.d(TAG,"notifyListeners() will set lastLifeCycleEvent with event=" + event.lifeCycleState)
        // Stored after the callbacks, so a listener that registers from inside a callback is
        // replayed the previous event.
        lifeCycleEvent = event
    }

    fun dispatchEvent(event: LifeCycleEvent) {
        notifyListeners2(event)
    }

    fun accept(visitor: MonitorVisitor) {
        visitor.visit(this)
        // The visitor decides whether the last event is kept for replay.
        if (!visitor.shouldRetain()) lifeCycleEvent = null
    }

    override fun isInForeground(): Boolean {
            return foreground
        }
}
