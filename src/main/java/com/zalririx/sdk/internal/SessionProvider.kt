/*
 * Provider that builds a new ApiRequestBuilder on every get, from the context, the SDK parameters,
 * two AuthTokenHolder providers and a token loader provider.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class SessionProvider(
    private val dependencies: SdkServiceFactory,
    private val contextProvider: ContextProvider,
    private val parametersProvider: SdkParametersProvider,
    private val tokenStorageProvider: Provider<AuthTokenHolder>,
    private val oidcTokenStorageProvider: Provider<AuthTokenHolder>,
    private val tokenLoaderProvider: Provider<RefreshableTokenLoader>
) : Provider<ApiRequestBuilder> {

    /**
     * Each get resolves every provider again, so whether instances are shared depends on those
     * providers.
     */
    override fun get(): ApiRequestBuilder {
        val context: Context = contextProvider.get()
        val sdkParameters: ZalririxSdkParameters = parametersProvider.get()
        // The two AuthTokenHolder arguments share a type and are matched by position, so swapping
        // tokenStorageProvider and oidcTokenStorageProvider would still compile but hand each
        // holder to the other slot.
        return Preconditions.checkNotNullFromProvides(
            ApiRequestBuilder(
                context,
                sdkParameters,
                tokenStorageProvider.get(),
                oidcTokenStorageProvider.get(),
                tokenLoaderProvider.get()
            )
        )
    }
}
