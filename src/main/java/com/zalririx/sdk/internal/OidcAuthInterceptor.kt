/*
 * Adds an Authorization header from the token loader's current valid token, sends the request, and
 * forces a token refresh when the response is 401 or 403. The failing response is still returned
 * to the caller, and no retry happens here.
 */
package com.zalririx.sdk.internal

import okhttp3.Interceptor
import okhttp3.Response

/** The authentication interceptors, under the names the authentication provider gives them. */
typealias OpenIdConnectAuthorizer = OidcAuthInterceptor
internal typealias TokenStorageAuthorizer = AuthorizationInterceptor

class OidcAuthInterceptor(
    val tokenLoader: RefreshableTokenLoader
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().newBuilder()
        return chain.request().newBuilder().apply {
            // With no valid token the request is still sent, only without the Authorization
            // header.
            tokenLoader.getValidToken()?.let { token ->
                SdkLog.debug(TAG, "intercept will set token=${token.hashCode()}")
                header(HEADER_AUTHORIZATION, token.value())
            } ?: run {
                SdkLog.error(TAG, "No valid token returned")
            }
        }.build().let { signed ->
            chain.proceed(signed).also { response ->
                refreshOnUnauthorized(response)
            }
        }
    }

    fun refreshOnUnauthorized(response: Response) {
        if (!response.isSuccessful && response.code in listOf(403, 401)) {
            SdkLog.warn(TAG, "Unauthenticated request (${response.code}), will force a refresh")
            tokenLoader.forceRefreshNow()
        }
    }

    companion object {
        private const val TAG = "OIDCAuthInterceptor"
        private const val HEADER_AUTHORIZATION = "Authorization"
    }
}
