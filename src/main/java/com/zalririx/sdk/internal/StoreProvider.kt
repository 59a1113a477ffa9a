/*
 * Provides a PowerSource by building a new BluetoothStatusMonitor from the current context and
 * server clock on each get call.
 */
package com.zalririx.sdk.internal

class StoreProvider(
    private val module: SdkModule,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>
) : dagger.internal.Provider<PowerSource> {

    override fun get(): PowerSource {
        val context = contextProvider.get()
        val serverClock = serverClockProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            BluetoothStatusMonitor(
                context, serverClock
            )
        ) as PowerSource
    }
}
