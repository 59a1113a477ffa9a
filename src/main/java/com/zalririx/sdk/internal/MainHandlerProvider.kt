/*
 * Builds a Handler on each get by fetching a Context from its provider and passing it to the
 * session module.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.os.Handler
import dagger.internal.Provider

internal class MainHandlerProvider(
    private val module: SessionModule,
    private val contextProvider: Provider<Context>,
) : Provider<Handler> {
    override fun get(): Handler {
        val context = contextProvider.get()
        return module.mainHandlerProvider(context)
    }
}
