/*
 * Builds a new AuthorizedApiService on each get() from the Retrofit instance supplied by the
 * authorized provider, passing it through Dagger's check that throws if the result is null.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

internal class AuthorizedApiProvider5 constructor(
    private val module: SdkServiceFactory,
    private val authorizedRetrofitProvider: RetrofitProvider
) : Provider<AuthorizedApiService> {
    override fun get(): AuthorizedApiService {
        val authorized: Retrofit = authorizedRetrofitProvider.get()
        val instance = AuthorizedApiService(authorized)

        return Preconditions.checkNotNullFromProvides(instance)
    }
}
