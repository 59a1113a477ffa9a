package com.zalririx.sdk.internal

class StoreProvider(
    private val module: SdkModule,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: Y7.f_2<Defaults>
) : Y7.f_2<PowerSource> {

    /**
     * Each call builds a new BluetoothStatusMonitor from the context and server clock, cast to
     * PowerSource.
     */
    override fun get(): PowerSource {
        val context = contextProvider.get()
        val serverClock = serverClockProvider.get()
        return Y7.e_2.c(
            BluetoothStatusMonitor(
                context, serverClock
            )
        ) as PowerSource
    }
}
