package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class AuthorizedApiProvider4(
        private val module: SdkServiceFactory,
        private val retrofitProvider: RetrofitProvider,
) : Provider<CompanionRemoteRepository> {

    /**
     * Builds a new repository on every call; nothing is cached. checkNotNullFromProvides throws if
     * the value is null.
     */
    override fun get(): CompanionRemoteRepository {
        val idAuthorizedRetrofit = retrofitProvider.get()
        val idCompanionDataMapper = CompanionMapperProvider().get() as CompanionMapper
        return Preconditions.checkNotNullFromProvides(
                CompanionRemoteRepository(idAuthorizedRetrofit, idCompanionDataMapper)
        )
    }
}
