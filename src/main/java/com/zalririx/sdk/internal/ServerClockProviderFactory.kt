package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

class ServerClockProviderFactory(
  private val module: SdkModule,
  private val serverClockProvider: Provider<ServerClock>,
  private val androidManagerProvider: Provider<AndroidManager>
) : Provider<ServerTimeService> {
  
  override fun get(): ServerTimeService {
    // Each get() builds a new ServerTimeService; a null result fails the provides check.
    return Preconditions.checkNotNullFromProvides(ServerTimeService(serverClockProvider.get(), androidManagerProvider.get()))
  }
}
