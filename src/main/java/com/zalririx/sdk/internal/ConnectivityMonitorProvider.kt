package com.zalririx.sdk.internal

internal class ConnectivityMonitorProvider(
    private val module: SdkServiceFactory,
    private val connectivityProvider: dagger.internal.Provider<*>,
    private val serverClockProvider: dagger.internal.Provider<*>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<*>
) : dagger.internal.Provider<ConnectivityMonitorImpl> {
    /**
     * The cast to a function type checks only its arity because of erasure. A listener with
     * another parameter type fails only when invoked.
     */
    override fun get() = dagger.internal.Preconditions.checkNotNullFromProvides(
        ConnectivityMonitorImpl(
            connectivityProvider.get() as ConnectivityMonitor,
            serverClockProvider.get() as ServerClock,
            stateChangeEventListenerProvider.get() as ((Any?) -> Unit)
        )
    )
}
