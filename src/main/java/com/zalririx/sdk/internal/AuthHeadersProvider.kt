package com.zalririx.sdk.internal

/**
 * Provides the request configuration built by the module from the current SDK parameters.
 */
class AuthHeadersProvider(
    val module: SdkServiceFactory,
    val parametersProvider: SdkParametersProvider
) : dagger.internal.Provider<HttpRequestConfiguration> {

    /**
     * Reads the parameters on every call, so the headers follow parameter changes.
     */
    override fun get(): HttpRequestConfiguration {
        val provider = parametersProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRequestHeaders(provider))
    }
}
