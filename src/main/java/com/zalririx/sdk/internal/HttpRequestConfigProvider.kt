/*
 * Provider that builds a new HeaderInterceptor from the current HttpRequestConfiguration on each
 * get; checkNotNullFromProvides throws if the result is null.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

class HttpRequestConfigProvider(
    val owner: SdkServiceFactory,
    val configProvider: Provider<HttpRequestConfiguration>
) : Provider<HeaderInterceptor> {
    override fun get(): HeaderInterceptor {
        val httpRequestConfiguration = configProvider.get()
        return Preconditions.checkNotNullFromProvides(HeaderInterceptor(httpRequestConfiguration))
    }
}
