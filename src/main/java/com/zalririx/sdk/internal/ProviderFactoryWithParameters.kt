/*
 * Builds a RefreshableTokenLoader by calling the module on each get() with values pulled from five
 * providers; a null result from the module throws.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Factory class to assist in the implementation of [SdkServiceFactory.provideRefreshableTokenLoader].
 */
internal class ProviderFactoryWithParameters(private val module: SdkServiceFactory,private val tokenStorageProvider: Provider<AuthTokenHolder>,private val stsAdapterProvider: Provider<StsHttpAdapter>,private val sdkParametersProvider: SdkParametersProvider,private val controlledRunnerProvider: Provider<ReceiverHolder>,private val coroutineScopeProvider: Provider<CoroutineScope>) : Provider<RefreshableTokenLoader> {
    override fun get(): RefreshableTokenLoader {
        // The parameters are fetched before the other four providers, which are then read in
        // argument order.
        val sdkParameters: ZalririxSdkParameters = sdkParametersProvider.get()
        return Preconditions.checkNotNullFromProvides(module.provideRefreshableTokenLoader(tokenStorageProvider.get(),stsAdapterProvider.get(),sdkParameters,controlledRunnerProvider.get(),coroutineScopeProvider.get()))
    }
}
