/*
 * Dagger provider whose get() builds a new RegionConfigClient over retrofitProvider.get() on each
 * call, passed through Dagger's non-null check for provided values.
 */
package com.zalririx.sdk.internal

internal class AuthorizedOptionServiceProvider(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider
) : dagger.internal.Provider<RegionConfigHttpAdapter> {
    override fun get() =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            RegionConfigClient(
                retrofitProvider.get()
            )
        )
}
