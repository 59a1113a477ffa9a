/*
 * Keeps one monitor per ActivityType and routes listeners to them. register files a monitor under
 * its own type and replaces any earlier monitor of that type. registerAll and unregisterAll go
 * through dispatchListeners, which picks a type from the listener's interface and then calls
 * addListener or removeListener. Those two quietly skip a null listener or a type with no
 * registered monitor.
 */
package com.zalririx.sdk.internal

import java.util.HashMap

class MonitorRegistry : Lookup {
    val monitors = HashMap<ActivityType, Listener2<*>>()
    fun register(monitor: Listener2<*>) {
        monitors[monitor.getType()] = monitor
    }

    override fun unregisterAll(vararg listeners: Any?) {
        dispatchListeners(false, *listeners)
    }

    override fun registerAll(vararg listeners: Any?) {
        dispatchListeners(true, *listeners)
    }

    override fun removeListener(monitorType: ActivityType, listener: Any?) {
        @Suppress("UNCHECKED_CAST")
        val monitor = monitors.get(monitorType) as Listener2<Any>?
        if (listener != null && monitor != null) {
            monitor.removeListener(listener)
        }
    }

    override fun addListener(monitorType: ActivityType, listener: Any?) {
        @Suppress("UNCHECKED_CAST")
        val monitor = monitors.get(monitorType) as Listener2<Any>?
        if (listener != null && monitor != null) {
            monitor.addListener(listener)
        }
    }

    override fun <T> getMonitor(monitorType: ActivityType, monitorOfClass: Class<T>): T? {
        val monitor: Any? = monitors.get(monitorType)
        // isInstance is false for null, so a type with no monitor also returns null.
        return if (monitorOfClass.isInstance(monitor)) {
            monitorOfClass.cast(monitor)
        } else {
            null
        }
    }

    /**
     * The first matching branch wins, so a listener that implements several of these interfaces
     * goes only to the earliest type in this order. Listeners that match none are ignored.
     */
    fun dispatchListeners(register: Boolean, vararg listeners: Any?) {
        listeners.forEach { listener ->
            when (listener) {
                is LifeCycleListener -> ActivityType.LIFECYCLE
                is ActivityListener -> ActivityType.ACTIVITY
                is ConnectivityListener -> ActivityType.CONNECTIVITY
                is PositioningAccuracyProvider -> ActivityType.POSITION
                is ValueSinkMarker -> ActivityType.POWER
                is ClockInfoListener -> ActivityType.CLOCK_INFO
                is TrackingIdleListener -> ActivityType.TRACKING_IDLE
                is BluetoothStatusListener -> ActivityType.BLUETOOTH_STATUS
                else -> null
            }?.let { monitorType ->
                if (register) {
                    addListener(monitorType, listener)
                } else {
                    removeListener(monitorType, listener)
                }
            }
        }
    }
}
