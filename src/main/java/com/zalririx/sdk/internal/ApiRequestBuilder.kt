/*
 * Builds request templates for the Zalririx API. Each call joins the configured server URL with a
 * path and query, and builds headers from a stored token, the user agent, the app domain and any
 * caller extras. The configuration is a var, so the URL and authorization style are read fresh on
 * every build. Under OpenID Connect style the token loader is asked last, and its token wins over
 * any earlier Authorization value.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.http.ZalririxApiRequestTemplate
import com.zalririx.sdk.api.services.http.ResourcePath
import com.zalririx.sdk.api.services.http.UrlQueryParams
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.UserAgentFactory

internal class ApiRequestBuilder(
    private val context: Context,
    var zalririxConfig: ZalririxSdkParameters,
    private val tokenStorage: AuthTokenHolder,
    private val oidcTokenStorage: AuthTokenHolder,
    private val tokenLoader: RefreshableTokenLoader2
) : ZalririxApiRequestBuilder {

    override suspend fun buildWithValidCredentials(
        path: ResourcePath,
        query: UrlQueryParams?,
        headers: Map<String, String>?,
    ): ZalririxApiRequestTemplate {
        val requestHeaders = buildHeaders(headers)
        return ZalririxApiRequestTemplate(
            buildUrl(path, query),
            requestHeaders
        )
    }

    private fun buildUrl(path: ResourcePath, query: UrlQueryParams?): String {
        // Plain concatenation with no separator added; a null query adds nothing.
        return "${zalririxConfig.zalririxServerUrl}${path.value}${query?.toQueryString().orEmpty()}"
    }

    private suspend fun buildHeaders(headers: Map<String, String>?): Map<String, String> {
        return mutableMapOf<String, String>().apply {

            // The authorization style picks which holder supplies the first Authorization value; a
            // null token leaves the header unset.
            if (zalririxConfig.authorizationStyle is OpenIdConnectAuthorizationStyle) {
                oidcTokenStorage
            } else {
                tokenStorage
            }
                .getAuthorizationToken()?.also { authorizationToken ->
                    this["Authorization"] = authorizationToken.value()
                }

            this["User-Agent"] = UserAgentFactory.userAgent(context, zalririxConfig).value
            this["X-App-Domain"] = zalririxConfig.appDomain.value

            // Append optional headers to the headers list
            headers?.let { this.putAll(it) }

            // This runs after the caller's headers, so a non-null token here replaces any
            // Authorization the caller passed, while a null one keeps the earlier value.
            if (zalririxConfig.authorizationStyle is OpenIdConnectAuthorizationStyle) {
                tokenLoader.getValidToken()?.also { token ->
                    this["Authorization"] = token.value()
                }
            }
        }

    }
}
