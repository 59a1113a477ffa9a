/*
 * Builds the preview historical data provider for Dagger by passing both HTTP adapters to
 * SdkServiceFactory.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class PreviewHistoricalDataProviderFactory(
    private val module: SdkServiceFactory,
    private val transactionHttpAdapterProvider: Provider<TransactionHttpAdapter>,
    private val journeyHttpAdapterProvider: Provider<JourneyHttpAdapter>
) : Factory<PreviewHistoricalDataProvider> {

    /**
     * Each call takes adapters from both providers before calling the module.
     * checkNotNullFromProvides throws if the module returns null.
     */
    override fun get(): PreviewHistoricalDataProvider =
        Preconditions.checkNotNullFromProvides(
            module.providePreviewHistoricalDataProvider(
                transactionHttpAdapterProvider.get(),
                journeyHttpAdapterProvider.get()
            )
        )
}
