/*
 * Provides a TrackingTokenStorage by wrapping the context from the context provider in a new
 * ContextHolder2 on each get call.
 */
package com.zalririx.sdk.internal

class ContextBoundProvider3(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider
) : dagger.internal.Provider<TrackingTokenStorage> {
    override fun get(): TrackingTokenStorage {
        val context = contextProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(ContextHolder2(context)) as TrackingTokenStorage
    }
}
