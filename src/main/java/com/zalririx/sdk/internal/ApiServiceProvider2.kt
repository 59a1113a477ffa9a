package com.zalririx.sdk.internal

internal class ApiServiceProvider2(
    private val module: SdkServiceFactory,
    private val authorizedProvider: RetrofitProvider,
    private val serverClockProvider: Y7.f_2<ServerClock>,
    private val trackingTokenStorageProvider: Y7.f_2<TrackingTokenStorage>,
    private val telemetryFlusherProvider: Y7.f_2<TelemetryFlusher>,
) : Y7.f_2<SdkMarker> {

    /**
     * Fetches every dependency on each call and builds a new TrackingApiClient from them. A result
     * that is not SdkMarker throws ClassCastException.
     */
    override fun get(): SdkMarker {
        val authorized = authorizedProvider.get()
        val serverClock = serverClockProvider.get()
        val trackingTokenStorage = trackingTokenStorageProvider.get()
        val telemetryFlusher = telemetryFlusherProvider.get()

        return Y7.e_2.c(TrackingApiClient(authorized, serverClock, trackingTokenStorage, telemetryFlusher)) as SdkMarker
    }
}
