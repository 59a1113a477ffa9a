/*
 * Dagger factory whose get() passes the Retrofit instance from retrofitProvider to the module's
 * provideAuthorizedApiService and throws if that returns null.
 */
package com.zalririx.sdk.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class AuthorizedServiceFactory(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider
) : Factory<AuthorizedApiService> {
    override fun get(): AuthorizedApiService =
        Preconditions.checkNotNullFromProvides(
            module.provideAuthorizedApiService (
                retrofitProvider.get()
                )
        )
}
