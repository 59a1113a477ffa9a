/*
 * Builds a Retrofit instance whose base URL comes from the OpenID Connect authorization style when
 * one is configured, and otherwise from a fixed OAuth endpoint. Each get() sets the base URL on
 * the module's shared Retrofit builder. It then builds a new OkHttp client with the header
 * interceptor, the shared dispatcher and the logging interceptor.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import dagger.internal.Preconditions
import dagger.internal.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class SdkRetrofitProvider(
    private val module: SdkServiceFactory,
    private val sdkParametersProvider: SdkParametersProvider,
    private val ftqHeadersProvider: Provider<UserAgentHeaderInterceptor>
) : Provider<Retrofit> {

    override fun get(): Retrofit {

        val sdkParameters = sdkParametersProvider.get()
        val ftqHeadersInterceptor = ftqHeadersProvider.get()

        when (val authorizationStyle = sdkParameters.authorizationStyle) {
            is OpenIdConnectAuthorizationStyle -> {
                val stsUrl = authorizationStyle.stsUrl.toString()
                // Retrofit requires a base URL that ends in a slash, so one is appended when it is
                // missing: an stsUrl ending in auth becomes auth/.
                module.retrofitBuilder.baseUrl(if (stsUrl.endsWith("/")) stsUrl else "$stsUrl/")
            }
            else -> {
                val oauthEndpoint = "https://sts.vendor.example/oauth2/"
                module.retrofitBuilder.baseUrl(oauthEndpoint)
            }
        }

        // Timeouts in seconds
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .callTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor(ftqHeadersInterceptor)
            .dispatcher(SdkServiceFactory.sharedSettings)
            .apply { addInterceptor(SdkServiceFactory.loggingInterceptor) }
            .build()

        val instance = module.retrofitBuilder.client(okHttpClient).build()

        return Preconditions.checkNotNullFromProvides(instance)
    }
}
