/*
 * Supplies a RegionTransitDataProvider built from the preview transit data provider, the region
 * config HTTP adapter and the API bridge. Each provider is resolved on every get, so every call
 * builds a new instance.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider

internal class TransitDataProviderFactory(
    private val module: SdkServiceFactory,
    private val previewProvider: dagger.internal.Provider<PreviewTransitDataProvider>,
    private val regionConfigProvider: AuthorizedOptionServiceProvider,
    private val bridgeProvider: dagger.internal.Provider<ApiBridge>,
) : dagger.internal.Provider<TransitDataProvider> {
    override fun get(): TransitDataProvider {
        return RegionTransitDataProvider(
            previewTransitDataProvider = previewProvider.get(),
            regionConfigHttpAdapter = regionConfigProvider.get(),
            bridge = bridgeProvider.get()
        )
    }
}
