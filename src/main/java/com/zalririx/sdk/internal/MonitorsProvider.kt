package com.zalririx.sdk.internal

class MonitorsProvider(
    val module: SdkServiceFactoryImpl,
    val activityMonitor: Y7.f_2<DomainCallback>,
    val connectivityMonitor: Y7.f_2<MarkerX2>,
    val positionMonitor: Y7.f_2<PositionMonitor>,
    val powerMonitor: Y7.f_2<PowerSourceBase>,
    val lifeCycleMonitor: Y7.f_2<LifeCycleMonitor>,
    val clockInfoMonitor: Y7.f_2<DomainListener>,
    val trackingIdleMonitor: Y7.f_2<PowerSourceExt>,
    val idleAnalyticsMonitor: Y7.f_2<IdleStateMonitor>,
    val bluetoothStatusMonitor: Y7.f_2<PowerSource>
) : Y7.f_2<Lookup> {
    /**
     * Every call asks all nine providers again. Whether monitors are shared therefore depends on
     * those providers.
     */
    override fun get(): Lookup {
        return Y7.e_2.c(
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
