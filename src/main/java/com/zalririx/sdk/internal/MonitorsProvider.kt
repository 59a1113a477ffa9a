/*
 * Assembles the monitor Lookup. Each get calls get on all nine monitor providers, then passes the
 * results in order to the module's monitors factory. The result is checked so that it is never
 * null. Whether the monitors are new or shared depends on how each injected provider is scoped.
 */
package com.zalririx.sdk.internal

class MonitorsProvider(
    val module: SdkServiceFactory,
    val activityMonitor: dagger.internal.Provider<DomainCallback>,
    val connectivityMonitor: dagger.internal.Provider<MarkerX2>,
    val positionMonitor: dagger.internal.Provider<PositionMonitor>,
    val powerMonitor: dagger.internal.Provider<PowerSourceBase>,
    val lifeCycleMonitor: dagger.internal.Provider<LifeCycleMonitor>,
    val clockInfoMonitor: dagger.internal.Provider<DomainListener>,
    val trackingIdleMonitor: dagger.internal.Provider<PowerSourceExt>,
    val idleAnalyticsMonitor: dagger.internal.Provider<IdleStateMonitor<*>>,
    val bluetoothStatusMonitor: dagger.internal.Provider<PowerSource>
) : dagger.internal.Provider<Lookup> {
    override fun get(): Lookup {
        // checkNotNullFromProvides throws NullPointerException if monitors returns null, so
        // callers of get never receive null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            module.monitors(
                activityMonitor.get(),
                connectivityMonitor.get(),
                positionMonitor.get(),
                powerMonitor.get(),
                lifeCycleMonitor.get(),
                clockInfoMonitor.get(),
                trackingIdleMonitor.get(),
                idleAnalyticsMonitor.get(),
                bluetoothStatusMonitor.get()
            )
        )
    }
}
