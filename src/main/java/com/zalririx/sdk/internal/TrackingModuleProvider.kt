package com.zalririx.sdk.internal

import di.DoubleCheck
import di.Provider

internal class TrackingModuleProvider(
    private val module: SdkServiceFactory,
    private val parametersProvider: SdkParametersProvider
) : Provider<UserAgentHeaderInterceptor> {

    /**
     * parametersProvider.get() and the constructor run on every get(), before
     * DoubleCheck.singleton wraps the result.
     */
    override fun get(): UserAgentHeaderInterceptor = DoubleCheck.singleton(
        UserAgentHeaderInterceptor(module.context, parametersProvider.get())
    )
}
