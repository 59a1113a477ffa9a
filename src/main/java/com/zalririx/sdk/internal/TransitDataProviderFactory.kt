package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider

internal class TransitDataProviderFactory(
    private val module: SdkServiceFactory,
    private val previewProvider: Supplier<PreviewTransitDataProvider>,
    private val regionConfigProvider: RegionConfigProvider,
    private val bridgeProvider: Supplier<ApiBridge>,
) : Supplier<TransitDataProvider> {
    /**
     * Each call creates a new CommunityTariffsService from whatever the three providers supply at
     * that moment.
     */
    override fun get(): TransitDataProvider {
        return RegionTransitDataProvider(
            previewTransitDataProvider = previewProvider.get(),
            regionConfigHttpAdapter = regionConfigProvider.get(),
            bridge = bridgeProvider.get()
        )
    }
}
