/*
 * Dagger provider that builds a UserHttpAdapter by passing the authorized Retrofit to the
 * factory's getPushTokenApi; a null result throws.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

class AuthorizedApiProvider3(
    private val module: SdkServiceFactory,
    private val authorizedRetrofitProvider: RetrofitProvider,
) : Provider<UserHttpAdapter> {
    override fun get() = Preconditions.checkNotNullFromProvides(module.getPushTokenApi(authorizedRetrofitProvider.get()))
}
