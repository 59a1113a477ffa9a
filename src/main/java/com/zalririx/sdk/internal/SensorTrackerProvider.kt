/*
 * Dagger provider that builds a new SensorMonitor through the module on each get(), taking the
 * clock and the context from their providers. A null from the module becomes a
 * NullPointerException.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class SensorTrackerProvider(
    private val module: SdkServiceFactory,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val contextProvider: ContextProvider
) : dagger.internal.Provider<SensorMonitor> {
    override fun get(): SensorMonitor {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            module.provideSensorTracker(
                serverClockProvider.get() as ServerClock,
                contextProvider.get() as Context
            )
        )
    }
}
