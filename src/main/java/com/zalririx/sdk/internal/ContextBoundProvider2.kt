/*
 * Dagger provider that makes a new DeviceStateProbe on each get() call, from the Context obtained
 * through the context provider.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class ContextBoundProvider2(
    private val module: SdkModule,
    private val contextProvider: ContextProvider
) : dagger.internal.Provider<DeviceStateProbe> {
    override fun get(): DeviceStateProbe {
        val context = contextProvider.get() as Context
        return DeviceStateProbe(context)
    }
}
