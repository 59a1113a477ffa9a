package com.zalririx.sdk.internal

internal class AuthorizedRetrofitServiceProvider(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider
) : Y7.f_2<SdkObserverMarker> {
    /**
     * Each get() builds a new AuthorizedPaymentApiFactory over retrofitProvider.get().
     */
    override fun get() =
        Y7.e_2.c(
            AuthorizedPaymentApiFactory(
                retrofitProvider.get()
            )
        )
}
