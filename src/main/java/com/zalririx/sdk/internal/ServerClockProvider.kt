package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ServerClockProvider (
    private val module: SdkServiceFactory,
    private val infoHttpAdapterProvider: Provider<InfoHttpAdapter>,
    private val bridgeProvider: Provider<AsyncDataRunner>,
    ) : Provider<ServerClock> {

     /**
      * Each get builds a new ServerTimeClock, so offsets are not shared between instances.
      */
     override fun get(): ServerClock = Preconditions.checkNotNullFromProvides(
         ServerTimeClock(
             infoHttpAdapterProvider.get(),
             bridgeProvider.get()
         )
     )
 }
