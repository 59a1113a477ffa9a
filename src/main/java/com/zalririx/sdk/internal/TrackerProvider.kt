/*
 * Supplies a TrackerActiveMonitor by taking a check-in adapter, the lifecycle monitor and the SDK
 * coroutine scope from their providers and passing them to module.trackerClient.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class TrackerProvider(
    private val module: SdkServiceFactory,
    private val trackerHttpAdapterProvider: TrackingServiceProvider,
    private val lifeCycleMonitorProvider: Provider<LifeCycleMonitor>,
    private val sdkScopeProvider: Provider<CoroutineScope>
) : Provider<TrackerActiveMonitor> {
    /**
     * Each call re-reads all three providers and calls trackerClient again. A null result throws
     * instead of being returned.
     */
    override fun get(): TrackerActiveMonitor {
        return Preconditions.checkNotNullFromProvides(
            module.trackerClient(
                trackerHttpAdapterProvider.get() as CheckInAdapter,
                lifeCycleMonitorProvider.get() as LifeCycleMonitor,
                sdkScopeProvider.get() as CoroutineScope
            )
        ) as TrackerActiveMonitor
    }
}
