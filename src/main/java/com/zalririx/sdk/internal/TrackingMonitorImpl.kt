/*
 * Watches the device's battery and power-save state and passes PowerEvent values to registered
 * listeners. The power receiver is registered when the first listener is added. It is unregistered
 * when the last listener is removed or all are cleared, so nothing is received while no one
 * listens. dispatchPowerEvent skips an event equal to the previous one. requestPowerValue reads
 * the current battery state on demand and always delivers it.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import com.zalririx.sdk.internal.domains.events.PowerEvent

internal class TrackingMonitorImpl(
    private val context: Context,
    val serverClock: ServerClock
) : PowerSourceBase() {

    /**
     * Guarded by its own monitor. Delivery copies it under the lock before calling any listener.
     */
    private val listeners = arrayListOf<ValueSinkMarker>()
    val receiverRegistrar = PowerSaveModeDetector(context)
    private val powerReceiver = PowerStatusReceiver(this)
    /**
     * The last event passed on by dispatchPowerEvent, used to skip repeats. It is reset to null
     * whenever the receiver is unregistered, so the first event after registering again always
     * goes out.
     */
    private var lastPowerEvent: PowerEvent? = null

    override fun addListener(listener: ValueSinkMarker) {
        SdkLog.debug(
            "Nb",
            "register() PowerEventListener=${listener.hashCode()}"
        )
        synchronized(listeners) {
            // Adding the same listener twice is ignored, so that listener gets each event once.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                // If this is the first listener, register the receiver to listen to battery events
                if (listeners.size == 1) {
                    receiverRegistrar.registerPowerReceiver(powerReceiver)
                }
            }
        }
    }

    override fun removeListener(listener: ValueSinkMarker) {
        val elements = listeners.size
        SdkLog.debug(
            "Nb",
            "unregister() PowerEventListener=${listener.hashCode()}, containing $elements elements"
        )
        synchronized(listeners) {
            listeners.remove(listener)
            // Returns early while other listeners remain, which keeps the receiver registered.
            if (!listeners.isEmpty())
                return
            // If after removal, there are no listeners left, unregister the receiver
            lastPowerEvent = null
            try {
                context.unregisterReceiver(powerReceiver)
            } catch (e: IllegalArgumentException) {
                // Trying to unregister something that wasn't registered.
                SdkLog.debug("I", "Unable to unregister receiver")
            }
        }
    }

    override fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
        lastPowerEvent = null
        try {
            context.unregisterReceiver(powerReceiver)
        } catch (e: IllegalArgumentException) {
            // Trying to unregister something that wasn't registered.
            SdkLog.debug("I", "Unable to unregister receiver")
        }
    }

    override fun isActive(): Boolean {
            val service = context.getSystemService(Context.POWER_SERVICE)
            // Returns false when the power service is unavailable. Otherwise it is true only if
            // this app is exempt from battery optimizations.
            val powerManager = service as? PowerManager ?: return false
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }

    override fun requestPowerValue() {
        // The battery broadcast is sticky: registering no receiver returns its last intent.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        // The level is divided by the scale, e.g. level 45 with scale 100 gives 0.45. Plugged is
        // true for any nonzero source value.
        broadcastPowerEvent(
            PowerEvent(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toFloat() /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1),
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0,
                receiverRegistrar.isPowerSaveEnabled(),
                serverClock.currentTime()
            )
        )
    }

    /**
     * Delivers to every listener without the repeat check and without updating lastPowerEvent, so
     * a requested value never suppresses the next dispatched one.
     */
    @Suppress("SameParameterValue")
    internal fun broadcastPowerEvent(powerEvent: PowerEvent) {
        SdkLog.debug("Nb", "Unconditional PowerEvent: $powerEvent")
        // Listeners are called outside the lock on a copy, so a listener may add or remove
        // listeners from inside accept.
        val copyOfListeners = synchronized(listeners) { ArrayList(listeners) }
        val count = copyOfListeners.size
        for (index in 0 until count) {
            copyOfListeners[index].accept(powerEvent)
        }
    }

    internal fun dispatchPowerEvent(powerEvent: PowerEvent) {
        SdkLog.debug("Nb", "PowerEvent: $powerEvent")
        if (lastPowerEvent == powerEvent) {
            // don't send duplicate events
            return
        }
        lastPowerEvent = powerEvent
        val copyOfListeners = synchronized(listeners) { ArrayList(listeners) }
        val count = copyOfListeners.size
        for (index in 0 until count) {
            copyOfListeners[index].accept(powerEvent)
        }
    }
}
