/*
 * Supplies a TrackerIdFetcher that the factory module builds from the tracking and events HTTP
 * adapters, the tracker active monitor and the SDK coroutine scope, each taken from its own
 * provider.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class TrackerApiProvider (
    private val module: SdkServiceFactory,
    private val trackerHttpAdapterProvider: TrackingServiceProvider,
    private val eventsHttpAdapterProvider: ApiServiceProvider2,
    private val trackerActiveMonitorProvider: dagger.internal.Provider<TrackerActiveMonitor>,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>,
) : dagger.internal.Provider<TrackerIdFetcher> {
    /**
     * Each call resolves all four dependencies again and throws if the module returns null.
     */
    override fun get(): TrackerIdFetcher = dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideTrackerIdFetcher(
            trackerHttpAdapter = trackerHttpAdapterProvider.get(),
            eventsHttpAdapter = eventsHttpAdapterProvider.get(),
            trackerActiveMonitor = trackerActiveMonitorProvider.get(),
            sdkScope = sdkScopeProvider.get()
        )
    )
}
