/*
 * Builds a Retrofit instance on an HTTP client that the module creates from the SDK parameters and
 * the "v1/" string. The authentication, custom-header and user-agent interceptors are added in
 * that order, then logging, and the client is passed to the module's Retrofit builder.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.Interceptor
import retrofit2.Retrofit

internal final class RetrofitProvider2(private val module: SdkServiceFactory, private val parameters: SdkParametersProvider, private val authenticationInterceptor: Provider<Interceptor>, private val customHeadersInterceptor: Provider<HeaderInterceptor>, private val ftqHeadersInterceptor: Provider<UserAgentHeaderInterceptor>) : Provider<Retrofit> {
    override fun get(): Retrofit {
        val parameters = this.parameters.get() as ZalririxSdkParameters
        val authenticationInterceptor = this.authenticationInterceptor.get() as Interceptor
        val custHeadersInterceptor = this.customHeadersInterceptor.get() as HeaderInterceptor
        val ftqHeadersInterceptor = this.ftqHeadersInterceptor.get() as UserAgentHeaderInterceptor
        return Preconditions.checkNotNullFromProvides(
            this.module
                .createHttpClientBuilder(parameters, "v1/")
                .apply {
                // OkHttp runs application interceptors in the order they are added. Authentication
                // therefore runs before the custom and user-agent interceptors, and logging, added
                // last, sees the request after all three have changed it.
                for (service in listOf(authenticationInterceptor, custHeadersInterceptor, ftqHeadersInterceptor)) {
                    addInterceptor(service)
                }
                addInterceptor(SdkServiceFactory.loggingInterceptor)
            }
                .build()
                .let { client ->
                module.retrofitBuilder
                    .client(client)
            }.build()
        ) as Retrofit
    }
}
