/*
 * Provider that, on each get call, wraps the context from the injected context provider in a new
 * ContextHolder and returns it as a Callback.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ContextBoundProvider(
    private val module: Placeholder,
    private val contextProvider: ContextProvider,
) : Provider<Callback> {
    override fun get(): Callback {
        val contextProvider = this.contextProvider.get()

        return Preconditions.checkNotNullFromProvides(
            ContextHolder(
                contextProvider
            )
        ) as Callback
    }
}
