package com.zalririx.sdk.internal

class ConnectivityMonitorProvider(
    private val module: SdkServiceFactory,
    private val connectivityProvider: Y7.f_2,
    private val serverClockProvider: Y7.f_2,
    private val stateChangeEventListenerProvider: Y7.f_2
) : Y7.f_2 {
    /**
     * The cast to a function type checks only its arity because of erasure. A listener with
     * another parameter type fails only when invoked.
     */
    override fun get() = Y7.e_2.c(
        ConnectivityMonitorImpl(
            connectivityProvider.get() as ConnectivityMonitor,
            serverClockProvider.get() as ServerClock,
            stateChangeEventListenerProvider.get() as ((isConnected: Boolean) -> Unit)
        )
    )
}
