package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The provider of the authorized Retrofit, under the name its users give it. */
typealias AuthorizedRetrofitFactory = RetrofitProvider

/**
 * Resolves every dependency on each get(), so each call builds a fresh OkHttp client and Retrofit
 * instance.
 */
class RetrofitProvider(
    private val module: SdkServiceFactory,
    private val parameters: SdkParametersProvider,
    private val authenticationInterceptor: Provider<Interceptor>,
    private val serverClockInterceptor: Provider<ServerClockInterceptor>,
    private val customHeadersInterceptor: Provider<HeaderInterceptor>,
    private val ftqHeadersInterceptor: Provider<UserAgentHeaderInterceptor>,
) : Provider<Retrofit> {

    override fun get(): Retrofit = createRetrofit(
        module,
        parameters.get(),
        authenticationInterceptor.get(),
        serverClockInterceptor.get(),
        customHeadersInterceptor.get(),
        ftqHeadersInterceptor.get(),
    )

    companion object {

        /**
         * The authorized [Retrofit] on a shared OkHttp client: the client is extended with the
         * authentication, custom header and user agent interceptors, in that order.
         */
        fun provideAuthorizedRetrofit(
            module: SdkServiceFactory,
            sdkParameters: ZalririxSdkParameters,
            okHttpClient: OkHttpClient,
            authenticationInterceptor: Interceptor,
            customHeadersInterceptor: HeaderInterceptor,
            ftqHeadersInterceptor: UserAgentHeaderInterceptor,
        ): Retrofit = module.retrofitBuilder
            .baseUrl(sdkParameters.zalririxServerUrl)
            .client(
                okHttpClient.newBuilder()
                    .addInterceptor(authenticationInterceptor)
                    .addInterceptor(customHeadersInterceptor)
                    .addInterceptor(ftqHeadersInterceptor)
                    .build()
            )
            .build()

        /**
         * Creates a new [Retrofit] instance with the given parameters, interceptors and logging.
         *
         * @param module The factory providing the HTTP client builder and the Retrofit builder.
         * @param sdkParameters The SdkParameters object containing the parameters for network communication.
         * @param authenticationInterceptor The interceptor used for authenticating requests.
         * @param serverClockInterceptor The [ServerClockInterceptor] that intercepts server clock.
         * @param customHeadersInterceptor The [HeaderInterceptor] interceptor that sets custom sdk headers.
         * @param ftqHeadersInterceptor The [UserAgentHeaderInterceptor] interceptor that sets ftq headers.
         * @return The newly created [Retrofit] instance, suitable for making HTTP requests.
         */
        fun createRetrofit(
            module: SdkServiceFactory,
            sdkParameters: ZalririxSdkParameters,
            authenticationInterceptor: Interceptor,
            serverClockInterceptor: ServerClockInterceptor,
            customHeadersInterceptor: HeaderInterceptor,
            ftqHeadersInterceptor: UserAgentHeaderInterceptor,
        ): Retrofit {
            val okHttpClient = module.createHttpClientBuilder(sdkParameters, "")
                .apply {
                    // OkHttp runs application interceptors in the order they are added:
                    // authentication, server clock, custom headers, then user agent. Logging is
                    // added last, so it sees the request after all of these have changed it.
                    listOf(
                        authenticationInterceptor,
                        serverClockInterceptor,
                        customHeadersInterceptor,
                        ftqHeadersInterceptor,
                    ).forEach {
                        this.addInterceptor(it)
                    }
                }
                .addInterceptor(SdkServiceFactory.loggingInterceptor)
                .build()

            // Everything except the client, such as base URL and converters, comes from
            // module.retrofitBuilder.
            return module.retrofitBuilder
                .client(okHttpClient)
                .build()
        }
    }

}
