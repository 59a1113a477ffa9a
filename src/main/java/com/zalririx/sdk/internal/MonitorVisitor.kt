package com.zalririx.sdk.internal

/** Visits a device monitor; the monitor keeps its last event for replay only if shouldRetain(). */
internal interface MonitorVisitor {
    fun visit(monitor: LifeCycleMonitor)

    fun shouldRetain(): Boolean
}
