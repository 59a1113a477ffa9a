package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ServerClockProviderFactory(
  private val module: SdkServiceFactory,
  private val serverClockProvider: Provider<ServerClock>,
  private val androidManagerProvider: Provider<DeviceStateProbe>
) : Provider<IdleAnalyticsEventFactory> {
  
  override fun get(): IdleAnalyticsEventFactory {
    // Each get() builds a new IdleAnalyticsEventFactory; a null result fails the provides check.
    return Preconditions.checkNotNullFromProvides(IdleAnalyticsEventFactory(serverClockProvider.get(), androidManagerProvider.get()))
  }
}
