package com.zalririx.sdk.internal

internal class AuthorizedOptionServiceProvider(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider
) : Y7.f_2<Option> {
    /**
     * Each get() builds a new RegionConfigClient over retrofitProvider.get().
     */
    override fun get() =
        Y7.e_2.c(
            RegionConfigClient(
                retrofitProvider.get()
            )
        )
}
