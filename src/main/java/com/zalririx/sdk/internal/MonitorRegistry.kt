package com.zalririx.sdk.internal

import java.util.HashMap

class MonitorRegistry : MonitorRegistryInterface {
    /**
     * One monitor per type: registering another monitor of the same type replaces the earlier one.
     */
    val monitors = HashMap<ActivityType, ComponentMonitor>()
    fun register(monitor: ComponentMonitor) {
        monitors[monitor.getType()] = monitor
    }

    fun unregisterAll(vararg listeners: MonitorListener) {
        dispatchListeners(false, *listeners)
    }

    fun registerAll(vararg listeners: MonitorListener) {
        dispatchListeners(true, *listeners)
    }

    /**
     * A null listener or a type with no registered monitor is ignored without error.
     */
    fun removeListener(monitorType: ActivityType, listener: MonitorListener?) {
        val monitor = monitors.get(monitorType)
        if (listener != null && monitor != null) {
            monitor.removeListener(listener)
        }
    }

    fun addListener(monitorType: ActivityType, listener: MonitorListener?) {
        val monitor = monitors.get(monitorType)
        if (listener != null && monitor != null) {
            monitor.addListener(listener)
        }
    }

    /**
     * Returns null both when no monitor is registered for the type and when it is not an instance
     * of the requested class.
     */
    fun <T> getMonitor(monitorType: ActivityType, monitorOfClass: Class<T>): T? {
        val monitor: Any? = monitors.get(monitorType)
        return if (monitorOfClass.isInstance(monitor)) {
            monitorOfClass.cast(monitor)
        } else {
            null
        }
    }

    fun dispatchListeners(register: Boolean, vararg listeners: MonitorListener) {
        // Each listener goes to the first type whose interface it matches in this order, so a
        // listener implementing several interfaces reaches only one monitor; others are skipped.
        listeners.forEach { listener ->
            when (listener) {
                is LifeCycleMonitorListener -> ActivityType.LIFECYCLE
                is ForegroundChangedListener -> ActivityType.ACTIVITY
                is ConnectivityListener -> ActivityType.CONNECTIVITY
                is PositionMonitorListener -> ActivityType.POSITION
                is PowerMonitorListener -> ActivityType.POWER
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
