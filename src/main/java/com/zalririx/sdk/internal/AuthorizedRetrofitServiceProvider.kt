package com.zalririx.sdk.internal

internal class AuthorizedRetrofitServiceProvider(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider
) : dagger.internal.Provider<CommunityHttpApi> {
    /**
     * Each get() builds a new AuthorizedPaymentApiFactory over retrofitProvider.get().
     */
    override fun get() =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            CommunityHttpApi(
                retrofitProvider.get()
            )
        )
}
