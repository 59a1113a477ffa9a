/*
 * Builds the AuthTokenHolder on each get from the SDK parameters and two token holders, which the
 * service factory combines. Both holders have the same type, so swapping the access-token and
 * OpenID Connect arguments would still compile.
 */
package com.zalririx.sdk.internal

import dagger.internal.Provider

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

public class TokenStorageProvider(
    private val module: SdkServiceFactory,
    private val sdkParametersProvider: Provider<ZalririxSdkParameters>,
    private val tokenStorageProvider: Provider<AuthTokenHolder>,
    private val openIdConnectTokenStorageProvider: Provider<AuthTokenHolder>,
) :
    Provider<AuthTokenHolder> {
    override fun get(): AuthTokenHolder {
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
