/*
 * Dagger provider that builds a new ConnectivityMonitor from the context that contextProvider
 * supplies on each get, rejecting a null result.
 */
package com.zalririx.sdk.internal

class IdleObserverProvider(
    private val module: SdkModule,
    private val contextProvider: ContextProvider,
) : dagger.internal.Provider<ConnectivityMonitor> {
    override fun get(): ConnectivityMonitor =
        dagger.internal.Preconditions.checkNotNullFromProvides(ConnectivityMonitor(this.contextProvider.get()))
}
