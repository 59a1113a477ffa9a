/*
 * Supplies a ClientDefaults by building a new CheckoutWarningMonitorImpl on every get call. Each
 * call reads a fresh server clock, DomainCallback, SDK coroutine scope and dispatcher from their
 * providers, and passes them to the constructor in that order.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

class ActivityTrackerProvider(
    private val module: SdkServiceFactory,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val activityMonitorProvider: dagger.internal.Provider<DomainCallback>,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val dispatcherProvider: ServiceProvider
) : dagger.internal.Provider<ClientDefaults> {
    override fun get(): ClientDefaults {
        val serverClock = serverClockProvider.get()
        val activityMonitor = activityMonitorProvider.get()
        val sdkScope = sdkScopeProvider.get()
        val dispatcherProvider = dispatcherProvider.get()
        // The value is checked for null as a provided result, then cast to the ClientDefaults type
        // this provider promises.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            CheckoutWarningMonitorImpl(
                serverClock,
                activityMonitor,
                sdkScope,
                dispatcherProvider
            )
        ) as ClientDefaults
    }
}
