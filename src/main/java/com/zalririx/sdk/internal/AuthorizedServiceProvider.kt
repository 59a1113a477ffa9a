/*
 * Supplies a TrackingParametersAdapter by taking the Retrofit instance from
 * authorizedRetrofitProvider and building it through module.markingServiceV2. A null build result
 * throws rather than being returned.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

internal class AuthorizedServiceProvider(
    private val module: ApiModule,
    private val authorizedRetrofitProvider: RetrofitProvider
) : Provider<TrackingParametersAdapter> {
    override fun get(): TrackingParametersAdapter {
        return Preconditions.checkNotNullFromProvides(
            module.markingServiceV2(authorizedRetrofitProvider.get() as Retrofit)
        ) as TrackingParametersAdapter
    }
}
