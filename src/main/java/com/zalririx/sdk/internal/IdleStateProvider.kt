package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the factory of the idle analytics events, on the server clock and the device's power state. */
internal class IdleStateProvider(
    private val module: SdkServiceFactory,
    private val serverClockProvider: Provider<ServerClock>,
    private val deviceStateProvider: Provider<DeviceStateProbe>,
) : Provider<IdleAnalyticsEventFactory> {
    override fun get(): IdleAnalyticsEventFactory =
        Preconditions.checkNotNullFromProvides(IdleAnalyticsEventFactory(serverClockProvider.get(), deviceStateProvider.get()))
}
