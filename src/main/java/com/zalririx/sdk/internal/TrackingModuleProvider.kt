package com.zalririx.sdk.internal

import dagger.internal.DoubleCheck
import dagger.internal.Provider

internal class TrackingModuleProvider(
    private val module: SdkServiceFactory,
    private val parametersProvider: SdkParametersProvider
) : Provider<UserAgentHeaderInterceptor> {

    /**
     * parametersProvider.get() and the constructor run on every get(), before
     * checkNotNullFromProvides wraps the result.
     */
    override fun get(): UserAgentHeaderInterceptor = dagger.internal.Preconditions.checkNotNullFromProvides(
        UserAgentHeaderInterceptor(module.context, parametersProvider.get())
    )
}
