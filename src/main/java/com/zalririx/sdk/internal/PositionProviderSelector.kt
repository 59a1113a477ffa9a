/*
 * Maps a PositionProviderType to a position provider. PlayServices and GPS return the same
 * injected instance on every call, while Fake asks the TestContextProvider for a provider each
 * time.
 */
package com.zalririx.sdk.internal

class PositionProviderSelector(
    private val playServicesPositionProvider: FusedLocationProvider,
    private val gpsPositionProvider: GpsLocationProvider,
    private val fakePositionProviderFactory: TestContextProvider
) {
    
    
    /**
     * Choose the right position provider based on the given provider type
     */
    fun providerFor(providerType: PositionProviderType): PositionProvider? =
        when (providerType) {
            PositionProviderType.PlayServices -> playServicesPositionProvider
            PositionProviderType.GPS -> gpsPositionProvider
            PositionProviderType.Fake -> fakePositionProviderFactory.getFakePositionProvider()
        }
}
