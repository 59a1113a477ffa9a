package com.zalririx.sdk.internal

class AuthorizedRetrofitServiceProvider(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider
) : dagger.internal.Provider<SdkObserverMarker> {
    /**
     * Each get() builds a new AuthorizedPaymentApiFactory over retrofitProvider.get().
     */
    override fun get() =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            AuthorizedPaymentApiFactory(
                retrofitProvider.get()
            )
        )
}
