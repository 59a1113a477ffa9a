/*
 * Builds an InfoHttpAdapter on every get() by pulling a context, SDK parameters and the
 * retrofitProvider value from their providers. It passes them to
 * ApiModule.createZalririxApiClient, with the last one as authorizedV1.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class SdkComponentProvider(
    private val module: ApiModule,
    private val contextProvider: ContextProvider,
    private val parametersProvider: SdkParametersProvider,
    private val retrofitProvider: RetrofitProvider2
) : Provider<InfoHttpAdapter> {

    override fun get(): InfoHttpAdapter {
        val context = contextProvider.get()
        val parameters = parametersProvider.get()
        val authorizedV1 = retrofitProvider.get()

        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(
            module.createZalririxApiClient(
                context = context,
                authorizedV1 = authorizedV1,
                config = parameters
            )
        )
    }
}
