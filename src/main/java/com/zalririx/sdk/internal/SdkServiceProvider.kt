/*
 * Provider that builds a TimeoutManager through SdkServiceFactory, asking the scope and
 * device-probe providers on each get call and throwing if the factory returns null.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class SdkServiceProvider(
    private val module: SdkServiceFactory,
    private val sdkScopeProvider: Provider<CoroutineScope>,
    private val androidManagerProvider: Provider<DeviceStateProbe>
) : Provider<TimeoutManager> {
    override fun get(): TimeoutManager = Preconditions.checkNotNullFromProvides(
        module.provideTimeoutManager(
            sdkScope = sdkScopeProvider.get(),
            androidManager = androidManagerProvider.get()
        )
    )
}
