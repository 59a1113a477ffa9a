package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

internal class AuthenticationProviderFactory(private val module: SdkServiceFactory, private val parametersProvider: SdkParametersProvider, private val tokenStorageProvider: Y7.f_2<AuthTokenHolder>, private val httpRequestConfigProvider: Y7.f_2<HttpRequestConfiguration>, private val refreshableTokenLoaderProvider: Y7.f_2<RefreshableTokenLoader>): Y7.f_2<ka.n_2> {

  /**
   * All four providers are resolved on every call, even though only one authorizer uses each.
   */
  override fun get(): ka.n_2 {
    val sdkParameters: ZalririxSdkParameters = parametersProvider.get()
    val tokenStorage: AuthTokenHolder = tokenStorageProvider.get()
    val httpRequestConfig: HttpRequestConfiguration = httpRequestConfigProvider.get()
    val refreshableTokenLoader: RefreshableTokenLoader = refreshableTokenLoaderProvider.get()
    // OpenID Connect uses the refreshable token loader; every other style uses the stored token
    // with the request configuration.
    val result: ka.n_2 = if (sdkParameters.authorizationStyle is OpenIdConnectAuthorizationStyle) { OpenIdConnectAuthorizer(refreshableTokenLoader) }
    else { TokenStorageAuthorizer(tokenStorage, httpRequestConfig) }
    return Y7.e_2.c(result)
  }
}
