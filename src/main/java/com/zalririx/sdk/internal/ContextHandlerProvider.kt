/*
 * Provider that builds a new LocationListenerRegistrar from the current context and handler on
 * each get; checkNotNullFromProvides throws if the built value is null.
 */
package com.zalririx.sdk.internal

import android.os.Handler
import dagger.internal.Preconditions
import dagger.internal.Provider

class ContextHandlerProvider(
    val owner: LocationModule,
    val contextProvider: ContextProvider,
    val handlerProvider: Provider<Handler>
) : Provider<ResultSubscription> {
    override fun get(): ResultSubscription {
        val context = contextProvider.get()
        val handler = handlerProvider.get()
        return Preconditions.checkNotNullFromProvides(LocationListenerRegistrar(context, handler))
    }
}
