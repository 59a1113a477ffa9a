package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

internal class AuthorizedApiProvider5 constructor(
    private val module: ApiServiceModule,
    private val authorizedRetrofitProvider: RetrofitProvider
) : Provider<AuthorizedApi> {
    /**
     * Every call wraps the authorized Retrofit in a new AuthorizedApiService. Nothing is cached.
     */
    override fun get(): AuthorizedApi {
        val authorized: Retrofit = authorizedRetrofitProvider.get()
        val instance: AuthorizedApi = AuthorizedApiService(authorized)

        return Preconditions.checkNotNullFromProvides(instance)
    }
}
