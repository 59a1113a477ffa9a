package com.zalririx.sdk.internal

internal class PositionProviderFactory(
    private val scope: SdkModule,
    private val playServicesPositionProvider: Y7.f_2<FusedLocationProvider>,
    private val gpsPositionProvider: Y7.f_2<GpsLocationProvider>,
    private val fakePositionFactory: ProviderFactoryWithPreferences
) : Y7.f_2<PositionProviderSelector> {
    /**
     * All three sources are obtained up front on every call, before the selector is built.
     */
    override fun get(): PositionProviderSelector {
        val playServices = playServicesPositionProvider.get()
        val gps = gpsPositionProvider.get()
        val fake = fakePositionFactory.get()
        return Y7.e_2.c(
            PositionProviderSelector(
                playServices = playServices,
                gps = gps,
                fake = fake
            )
        )
    }
}
