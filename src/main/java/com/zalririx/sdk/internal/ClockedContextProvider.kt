package com.zalririx.sdk.internal

class ClockedContextProvider(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: Y7.f_2<ServerClock>
) : Y7.f_2<HeartbeatMonitor> {
    override fun get(): HeartbeatMonitor {
        val appContext = contextProvider.get()
        val serverClock = serverClockProvider.get()
        // Both dependencies are fetched on every get call and then passed through Y7.e_2.c.
        return Y7.e_2.c(HeartbeatScheduler(appContext, serverClock))
    }
}
