package com.zalririx.sdk.internal

class TrackingMonitorProvider(
    private val module: SdkServiceFactory,
    private val positionMonitor: dagger.internal.Provider<PositionMonitor>,
    private val locationVerifier: dagger.internal.Provider<LocationProviderResolver>,
) : dagger.internal.Provider<Sink> {
    /**
     * Each call builds a new PositionVerifier from the two providers' current values.
     */
    override fun get(): Sink =
        dagger.internal.Preconditions.checkNotNullFromProvides(PositionVerifier(this.positionMonitor.get(), this.locationVerifier.get()))
}
