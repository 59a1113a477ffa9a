package com.zalririx.sdk.internal

class IdleObserverProvider(
    private val module: SdkModule,
    private val contextProvider: ContextProvider,
) : Y7.f_2<ConnectivityMonitor> {
    /**
     * Each call creates a new ConnectivityMonitor from the current Context.
     */
    override fun get(): ConnectivityMonitor =
        Y7.e_2.c(ConnectivityMonitor(this.contextProvider.get()))
}
