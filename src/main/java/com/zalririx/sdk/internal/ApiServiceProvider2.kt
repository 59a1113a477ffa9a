/*
 * Dagger provider that, on each get(), calls get() on its four dependency providers and builds a
 * new TrackingApiClient from them, handed out as the EventsHttpAdapter; checkNotNullFromProvides
 * throws a NullPointerException rather than returning null.
 */
package com.zalririx.sdk.internal

internal class ApiServiceProvider2(
    private val module: SdkServiceFactory,
    private val authorizedProvider: RetrofitProvider,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val trackingTokenStorageProvider: dagger.internal.Provider<TrackingTokenStorage>,
    private val telemetryFlusherProvider: dagger.internal.Provider<TelemetryFlusher>,
) : dagger.internal.Provider<EventsHttpAdapter> {

    override fun get(): EventsHttpAdapter {
        val authorized = authorizedProvider.get()
        val serverClock = serverClockProvider.get()
        val trackingTokenStorage = trackingTokenStorageProvider.get()
        val telemetryFlusher = telemetryFlusherProvider.get()

        return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingApiClient(authorized, serverClock, trackingTokenStorage, telemetryFlusher))
    }
}
