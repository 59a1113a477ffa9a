package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

class TrackerApiProvider (
    private val module: SdkServiceFactory,
    private val trackerHttpAdapterProvider: TrackingServiceProvider,
    private val eventsHttpAdapterProvider: ApiServiceProvider2,
    private val trackerActiveMonitorProvider: Y7.f_2<TrackerActiveMonitor>,
    private val sdkScopeProvider: Y7.f_2<CoroutineScope>,
) : Y7.f_2<TrackerIdFetcher> {
    /**
     * All four dependencies are pulled from their providers at get time, so creating this object
     * touches none of them.
     */
    override fun get(): TrackerIdFetcher = Y7.e_2.c(
        module.provideTrackerIdFetcher(
            trackerHttpAdapter = trackerHttpAdapterProvider.get(),
            eventsHttpAdapter = eventsHttpAdapterProvider.get(),
            trackerActiveMonitor = trackerActiveMonitorProvider.get(),
            sdkScope = sdkScopeProvider.get()
        )
    )
}
