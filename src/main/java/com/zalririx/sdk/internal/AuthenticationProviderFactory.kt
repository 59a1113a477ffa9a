/*
 * Builds the OkHttp interceptor that authorizes SDK requests, choosing the scheme from the SDK
 * parameters on each get call. The OpenID Connect style gets an authorizer backed by the
 * refreshable token loader. Any other style gets one backed by the stored token and the HTTP
 * request configuration.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

internal class AuthenticationProviderFactory(private val module: SdkServiceFactory, private val parametersProvider: SdkParametersProvider, private val tokenStorageProvider: dagger.internal.Provider<AuthTokenHolder>, private val httpRequestConfigProvider: dagger.internal.Provider<HttpRequestConfiguration>, private val refreshableTokenLoaderProvider: dagger.internal.Provider<RefreshableTokenLoader>): dagger.internal.Provider<okhttp3.Interceptor> {

  override fun get(): okhttp3.Interceptor {
    val sdkParameters: ZalririxSdkParameters = parametersProvider.get()
    val tokenStorage: AuthTokenHolder = tokenStorageProvider.get()
    val httpRequestConfig: HttpRequestConfiguration = httpRequestConfigProvider.get()
    val refreshableTokenLoader: RefreshableTokenLoader = refreshableTokenLoaderProvider.get()
    // The test is by type, so every AuthorizationStyle other than OpenIdConnectAuthorizationStyle
    // takes the token storage path.
    val result: okhttp3.Interceptor = if (sdkParameters.authorizationStyle is OpenIdConnectAuthorizationStyle) { OpenIdConnectAuthorizer(refreshableTokenLoader) }
    else { TokenStorageAuthorizer(tokenStorage, httpRequestConfig) }
    return dagger.internal.Preconditions.checkNotNullFromProvides(result)
  }
}
