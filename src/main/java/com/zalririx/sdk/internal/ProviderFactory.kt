/*
 * Supplies a DomainListener by calling the module on each get() with a context and server clock
 * taken from the providers; a null result throws instead of being returned.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Factory class to assist in the implementation of [SdkServiceFactory.provideClockInfoMonitor].
 */
internal class ProviderFactory(private val module: SdkServiceFactory,private val contextProvider: ContextProvider,private val serverClockProvider: Provider<ServerClock>) : Provider<DomainListener> {
    override fun get(): DomainListener {
        return Preconditions.checkNotNullFromProvides(module.provideClockInfoMonitor(contextProvider.get(),serverClockProvider.get()))
    }
}
