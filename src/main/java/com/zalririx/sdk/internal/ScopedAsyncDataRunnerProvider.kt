/*
 * Creates a new AsyncDataRunner on each get() call from the provided coroutine scope and
 * dispatcher provider.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

// Provides an AsyncDataRunner built from a coroutine scope and a dispatcher provider.
internal class ScopedAsyncDataRunnerProvider(
    private val module: SdkServiceFactory,
    private val scopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val dispatcherProvider: ServiceProvider
) : dagger.internal.Provider<AsyncDataRunner> {

    override fun get(): AsyncDataRunner {
        val coroutineScope = scopeProvider.get()
        // The initializer still reads the field, because the local name is not in scope until this
        // line ends.
        val dispatcherProvider = dispatcherProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(AsyncDataRunner(coroutineScope,dispatcherProvider))
    }
}
