package com.zalririx.sdk.internal

class ClockedContextProvider(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>
) : dagger.internal.Provider<HeartbeatMonitor> {
    override fun get(): HeartbeatMonitor {
        val appContext = contextProvider.get()
        val serverClock = serverClockProvider.get()
        // Both dependencies are fetched on every get call and then passed through dagger.internal.Preconditions.checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(HeartbeatScheduler(appContext, serverClock))
    }
}
