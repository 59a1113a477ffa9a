/*
 * Provides a WarningTimeoutManager by resolving the warnings holder, ticker, SDK scope and
 * dispatcher provider, then passing them to the service factory; a null result throws. Each get()
 * resolves them and calls the factory again, with no caching here.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class WarningManagerProvider(
    private val module: SdkServiceFactory,
    private val warningManager: Provider<WarningsHolder>,
    private val ticker: Provider<Ticker>,
    private val sdkScope: Provider<CoroutineScope>,
    private val dispatcherProvider: ServiceProvider,
) : Provider<WarningTimeoutManager> {
    override fun get() =
        Preconditions.checkNotNullFromProvides(
            module.provideWarningTimeoutManager(
                warningManager = warningManager.get(),
                ticker = ticker.get(),
                sdkScope = sdkScope.get(),
                dispatcherProvider = dispatcherProvider.get(),
            ),
        )
}
