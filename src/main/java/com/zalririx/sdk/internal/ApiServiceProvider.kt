/*
 * Builds an HttpAdapter on each get call by wrapping the Retrofit instance from the authorized
 * Retrofit provider in HttpAdapterImpl.
 */
package com.zalririx.sdk.internal

import retrofit2.Retrofit

class ApiServiceProvider(
    private val module: SdkServiceFactory,
    private val authorizedRetrofitProvider: RetrofitProvider
) : dagger.internal.Provider<HttpAdapter> {
    override fun get(): HttpAdapter {
        val retrofit = authorizedRetrofitProvider.get() as Retrofit
        return dagger.internal.Preconditions.checkNotNullFromProvides(HttpAdapterImpl(retrofit)) as HttpAdapter
    }
}
