package com.zalririx.sdk.internal

import retrofit2.Retrofit

class ApiServiceProvider(
    private val module: SdkServiceFactory,
    private val authorizedRetrofitProvider: RetrofitProvider
) : Y7.f_2<HttpAdapter> {
    /**
     * Builds the HTTP adapter from the authorized Retrofit instance given to this provider.
     */
    override fun get(): HttpAdapter {
        val retrofit = authorizedRetrofitProvider.get() as Retrofit
        return Y7.e_2.c(HttpAdapterImpl(retrofit)) as HttpAdapter
    }
}
