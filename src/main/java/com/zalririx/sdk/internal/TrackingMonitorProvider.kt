/*
 * Dagger provider building a PositionVerifier from what positionMonitor and locationVerifier
 * supply on each get, rejecting a null result.
 */
package com.zalririx.sdk.internal

internal class TrackingMonitorProvider(
    private val module: SdkServiceFactory,
    private val positionMonitor: dagger.internal.Provider<PositionMonitor>,
    private val locationVerifier: dagger.internal.Provider<LocationProviderResolver>,
) : dagger.internal.Provider<PositionVerifier> {
    override fun get(): PositionVerifier =
        dagger.internal.Preconditions.checkNotNullFromProvides(PositionVerifier(this.positionMonitor.get(), this.locationVerifier.get()))
}
