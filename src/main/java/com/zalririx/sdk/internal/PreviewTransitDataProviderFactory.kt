/*
 * Dagger factory that builds a new PreviewTransitDataAdapter on every get call. It passes the
 * tariff API from its provider and the community API from the retrofit service provider.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import dagger.internal.Factory

internal class PreviewTransitDataProviderFactory(
    val sdkServiceFactory: SdkServiceFactory,
    val authorizedServiceFactory: dagger.internal.Provider<TariffHttpApi>,
    val authorizedRetrofitServiceProvider: AuthorizedRetrofitServiceProvider
) : Factory<PreviewTransitDataProvider> {
    /**
     * No instance is cached. The casts throw ClassCastException if a provider returns some other
     * type.
     */
    override fun get(): PreviewTransitDataProvider =
        PreviewTransitDataAdapter(
            authorizedServiceFactory.get() as TariffHttpApi,
            authorizedRetrofitServiceProvider.get() as CommunityHttpApi
        )
}
