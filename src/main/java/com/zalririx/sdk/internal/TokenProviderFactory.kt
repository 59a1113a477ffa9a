/*
 * Provider that, on each get, pulls SDK parameters, token storage, the STS HTTP adapter and the
 * SDK coroutine scope from their providers. It then builds a new TokenProviderImpl and returns it
 * as a Reference.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class TokenProviderFactory(
    private val module: SdkServiceFactory,
    private val sdkParametersProvider: SdkParametersProvider,
    private val tokenStorageProvider: Provider<AuthTokenHolder>,
    private val stsHttpAdapterProvider: Provider<StsHttpAdapter>,
    private val sdkScopeProvider: Provider<CoroutineScope>,
) : Provider<Reference> {
    override fun get(): Reference {
        val sdkParameters = sdkParametersProvider.get()
        val tokenStorage = tokenStorageProvider.get()
        val stsHttpAdapter = stsHttpAdapterProvider.get()
        val sdkScope = sdkScopeProvider.get()

        // checkNotNullFromProvides throws if the built value is null. The cast to Reference holds
        // because TokenProviderImpl implements it.
        return Preconditions.checkNotNullFromProvides(
            TokenProviderImpl(
                sdkParameters,
                tokenStorage,
                stsHttpAdapter,
                sdkScope,
            )
        ) as Reference
    }
}
