/*
 * Watches Bluetooth on/off changes through a broadcast receiver and fans each new status event out
 * to listeners. The receiver is registered when the first listener arrives and unregistered when
 * the last one leaves or all are cleared. The latest event is cached so new listeners get it at
 * once, and repeated equal events are dropped.
 */
package com.zalririx.sdk.internal

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent

internal class BluetoothStatusMonitor(
    private val context: Context,
    private val serverClock: ServerClock
) : PowerSource, BroadcastReceiver() {

    /**
     * Guarded by its own lock, and its size decides when to register and unregister the receiver.
     */
    private val listeners = HashSet<BluetoothStatusListener>()

    override fun getType() = ActivityType.BLUETOOTH_STATUS

    /**
     * Cleared when listeners are removed, so a later first listener does not get a stale status.
     */
    private var lastStatusEvent: BluetoothStatusEvent? = null

    override fun onReceive(context: Context, intent: Intent?) {
        val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        // Only the final on and off states dispatch; transitional states and a null intent are
        // ignored.
        when (state) {
            BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON -> dispatchStatus()
        }
    }

    override fun addListener(listener: BluetoothStatusListener) {
        // The cached event is replayed before the listener joins the set, outside the lock.
        lastStatusEvent?.let { listener.accept(it) }
        var isFirstListener = false
        synchronized(listeners) {
            val added = listeners.add(listener)
            // Adding a listener that is already present returns false, so the receiver is never
            // registered twice.
            if (added && listeners.size == 1) {
                context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
                isFirstListener = true
            }
        }
        // The first listener gets the current status, as nothing has been dispatched yet.
        if (isFirstListener) {
            dispatchStatus()
        }
    }

    override fun removeListener(listener: BluetoothStatusListener) {
        synchronized(listeners) {
            if (listeners.isNotEmpty()) {
                listeners.remove(listener)
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is logged and ignored.
                if (listeners.isEmpty()) {
                    lastStatusEvent = null
                    try {
                        context.unregisterReceiver(this)
                    } catch (e: IllegalArgumentException) {
                        SdkLog.debug(TAG, "unable to unregister receiver - exception ignored")
                    }
                }
            }
        }
    }

    override fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
        lastStatusEvent = null
        // Unlike removeListener, this unregisters even with no listeners, relying on the caught
        // exception.
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            SdkLog.debug(TAG, "unable to unregister receiver - exception ignored")
        }
    }

    private fun dispatchStatus() {
        BluetoothStatusEvent.of(context, serverClock.currentTime())
            .also { newEvent ->
                if (newEvent != lastStatusEvent) {
                    lastStatusEvent = newEvent

                    // The listeners are copied under the lock and called outside it, so a callback
                    // may add or remove listeners.
                    synchronized(listeners) { ArrayList(listeners) }
                        .forEach { it.accept(newEvent) }
                }
            }
    }

    companion object {
        /**
         * Log tag for both unregister failures.
         */
        private val TAG = PowerSource::class.simpleName
    }
}
