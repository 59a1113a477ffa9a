/*
 * Sends a token refresh through the STS adapter, using subject as the refresh token and the client
 * id of the SDK's authorization style, which must be OpenIdConnectAuthorizationStyle or the cast
 * throws.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle

internal class OidcClientIdFetcher(
    private val refreshableTokenLoader: RefreshableTokenLoader,
    private val subject: String,
) {
    suspend fun fetch() =
        refreshableTokenLoader.stsHttpAdapter.refreshToken(
            refreshToken = subject,
            clientId =
                refreshableTokenLoader.sdkParameters.authorizationStyle.let {
                    (it as OpenIdConnectAuthorizationStyle).clientId
                },
        )
}
