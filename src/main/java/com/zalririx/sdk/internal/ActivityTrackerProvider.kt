package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

class ActivityTrackerProvider(
    private val module: SdkServiceFactory,
    private val serverClockProvider: Y7.f_2<Defaults>,
    private val activityMonitorProvider: Y7.f_2<DomainCallback>,
    private val sdkScopeProvider: Y7.f_2<CoroutineScope>,
    private val dispatcherProvider: ServiceProvider<DispatcherProvider>
) : Y7.f_2<ClientDefaults> {
    /**
     * Each call resolves the dependencies and builds a new CheckoutWarningMonitorImpl. The result
     * is cast to ClientDefaults.
     */
    override fun get(): ClientDefaults {
        val serverClock = serverClockProvider.get()
        val activityMonitor = activityMonitorProvider.get()
        val sdkScope = sdkScopeProvider.get()
        val dispatcherProvider = dispatcherProvider.get()
        return Y7.e_2.c(
            CheckoutWarningMonitorImpl(
                serverClock,
                activityMonitor,
                sdkScope,
                dispatcherProvider
            )
        ) as ClientDefaults
    }
}
