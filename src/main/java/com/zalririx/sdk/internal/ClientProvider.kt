package com.zalririx.sdk.internal

import android.content.Context

internal class ClientProvider(
    private val module: SdkModule,
    private val contextSource: ContextProvider,
    private val serverClockProvider: Y7.f_2<ServerClock>,
) : Y7.f_2<PowerSourceBase> {
    /**
     * Each call builds a new TrackingMonitorImpl and reads the context and server clock at call
     * time, not at construction.
     */
    override fun get(): PowerSourceBase {
        val context: Context = contextSource.get()
        return Y7.e_2.c(
            TrackingMonitorImpl(
                context = context,
                serverClock = serverClockProvider.get(),
            ),
        )
    }
}
