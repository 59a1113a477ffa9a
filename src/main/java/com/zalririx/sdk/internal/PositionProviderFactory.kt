/*
 * Dagger provider that builds a PositionProviderSelector from a fused-location provider, a GPS
 * provider and a fake-position factory, requesting each again on every get call.
 */
package com.zalririx.sdk.internal

class PositionProviderFactory(
    private val scope: SdkModule,
    private val playServicesPositionProvider: dagger.internal.Provider<FusedLocationProvider>,
    private val gpsPositionProvider: dagger.internal.Provider<GpsLocationProvider>,
    private val fakePositionFactory: ProviderFactoryWithPreferences
) : dagger.internal.Provider<PositionProviderSelector> {
    override fun get(): PositionProviderSelector {
        val playServices = playServicesPositionProvider.get()
        val gps = gpsPositionProvider.get()
        val fake = fakePositionFactory.get()
        // The selector is returned unchanged; checkNotNullFromProvides throws only if it is null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            PositionProviderSelector(
                playServicesPositionProvider = playServices,
                gpsPositionProvider = gps,
                fakePositionProviderFactory = fake
            )
        )
    }
}
