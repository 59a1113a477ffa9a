/*
 * Maps the outcome of a token request into a TokenResult, with a typed
 * OpenIdConnectAccessTokenRest body. A 2xx response becomes AccessTokenSuccess. Other responses
 * and thrown exceptions become OpenIdConnectAuthFailure2.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.AccessTokenSuccess
import com.zalririx.sdk.internal.OpenIdConnectAuthFailure2
import com.zalririx.sdk.internal.SerializerRegistry
import com.zalririx.sdk.internal.TokenResult
import kotlinx.serialization.decodeFromString
import retrofit2.Response

internal object Oauth2TokenResultHandler  {
    fun onApiFailure(throwable: Throwable): OpenIdConnectAuthFailure2 {
        val restError = OpenIdConnectAuthErrorRest.of(throwable)
        return OpenIdConnectAuthFailure2(OpenIdConnectAuthError.fromRest(restError))
    }

    fun onApiResponse(response: Response<OpenIdConnectAccessTokenRest>): TokenResult {
        try {
            return if (response.isSuccessful) {
                val body = response.body()!!
                // Instant.now() is read while the response is handled, so expiry counts from local
                // receipt.
                AccessTokenSuccess(OpenIdConnectAccessToken.fromRest(body, Instant.now()))
            } else {
                val errorBody = response.errorBody()!!
                val restError = errorBody.string()?.let {
                    SerializerRegistry.json.decodeFromString<OpenIdConnectAuthErrorRest?>(it)
                }!!

                OpenIdConnectAuthFailure2(OpenIdConnectAuthError.fromRest(restError))
            }
        } catch (e: Exception) {
            val restError = OpenIdConnectAuthErrorRest.of(e)
            return OpenIdConnectAuthFailure2(OpenIdConnectAuthError.fromRest(restError))
        }

    }
}
