package com.zalririx.sdk.internal

/**
 * Provides the request configuration built by the module from the current SDK parameters.
 */
class AuthHeadersProvider(
    val module: SdkServiceFactoryImpl,
    val parametersProvider: SdkParametersProvider
) : Y7.f_2<HttpRequestConfiguration> {

    /**
     * Reads the parameters on every call, so the headers follow parameter changes.
     */
    override fun get(): HttpRequestConfiguration {
        val provider = parametersProvider.get()
        return Y7.e_2.c(module.provideRequestHeaders(provider))
    }
}
