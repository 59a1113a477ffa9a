package com.zalririx.sdk.internal

import android.content.Context

internal class SensorTrackerProvider(
    private val module: SdkServiceFactory,
    private val serverClockProvider: Y7.f_2<ServerClock>,
    private val contextProvider: ContextSource
) : Y7.f_2<SensorMonitor> {
    /**
     * A new tracker is built on each call, from the current clock and context.
     */
    override fun get(): SensorMonitor {
        return Y7.e_2.c(
            module.provideSensorTracker(
                serverClockProvider.get() as ServerClock,
                contextProvider.get() as Context
            )
        )
    }
}
