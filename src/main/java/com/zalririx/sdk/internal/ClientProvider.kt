/*
 * Provider whose get() builds a new TrackingMonitorImpl on every call, from the current context
 * and a server clock taken from its provider.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class ClientProvider(
    private val module: SdkModule,
    private val contextSource: ContextProvider,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
) : dagger.internal.Provider<PowerSourceBase> {
    override fun get(): PowerSourceBase {
        val context: Context = contextSource.get()
        // checkNotNullFromProvides throws if the built value is null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            TrackingMonitorImpl(
                context = context,
                serverClock = serverClockProvider.get(),
            ),
        )
    }
}
