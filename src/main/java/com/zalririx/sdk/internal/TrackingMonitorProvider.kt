package com.zalririx.sdk.internal

class TrackingMonitorProvider(
    private val module: SdkServiceFactory,
    private val positionMonitor: Y7.f_2<PositionMonitor>,
    private val locationVerifier: Y7.f_2<LocationProviderResolver>,
) : Y7.f_2<Sink> {
    /**
     * Each call builds a new PositionVerifier from the two providers' current values.
     */
    override fun get(): Sink =
        Y7.e_2.c(PositionVerifier(this.positionMonitor.get(), this.locationVerifier.get()))
}
