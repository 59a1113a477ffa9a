package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

public class TokenStorageProvider(
    private val module: ApplicationSdkDependenciesModule,
    private val sdkParametersProvider: Provider<ZalririxSdkParameters>,
    private val tokenStorageProvider: Provider<OAuthTokenStorage>,
    private val openIdConnectTokenStorageProvider: Provider<OAuthTokenStorage>,
) :
    Provider<OAuthTokenStorage> {
    /**
     * Resolves all three dependencies on every call and leaves building the storage to the module.
     * No instance is kept here.
     */
    override fun get(): OAuthTokenStorage {
        val sdkParameters = sdkParametersProvider.get()
        val accessTokenStorage = tokenStorageProvider.get()
        val openIdConnectTokenStorage = openIdConnectTokenStorageProvider.get()
        return module.tokenStorageProvider(
            sdkParameters,
            accessTokenStorage,
            openIdConnectTokenStorage
        )
    }
}
