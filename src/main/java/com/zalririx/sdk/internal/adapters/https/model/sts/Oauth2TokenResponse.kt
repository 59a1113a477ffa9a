/*
 * Maps an already finished Retrofit token response into a TokenResult, following the same success
 * and error decoding steps as StsHttpCallback.onResponse. The error body is parsed as JSON when
 * possible, with a fallback built from the status code.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.AuthResult.TokenResult
import com.zalririx.sdk.internal.JsonProvider
import retrofit2.Response

object Oauth2TokenResponse {
    /**
     *  Convert a [Response] of [OpenIdConnectAccessTokenRest]
     *  into a [TokenResult].
     *
     *  @param response The [Response] object carrying an [OpenIdConnectAccessTokenRest].
     *  @return         The [TokenResult] object of type Success/Failure.
     */
    fun responseToResult(response: Response<OpenIdConnectAccessTokenRest>): TokenResult =
        if (response.isSuccessful) {

            // body() is asserted non-null. A successful response with no body throws here, outside
            // the try below.
            TokenResult.Success(
                OpenIdConnectAccessToken.fromRest(response.body()!!, Instant.now())
            )
        }
        else {
            // A missing error body, a null decode result, or malformed JSON all throw, the
            // trailing !! included, and are caught below.
            val rest = try {
                response.errorBody()?.string()?.let {
                    JsonProvider.invoke().decodeFromString<OpenIdConnectAuthErrorRest?>(it)
                }!!
            }
            catch (e: Exception) {
                // Fallback built from the exception and the HTTP status, for example 500 when the
                // error body is an HTML page.
                OpenIdConnectAuthErrorRest.of(e, response.code())
            }
            TokenResult.Failure(
                OpenIdConnectAuthError.fromRest(rest)
            )
        }
}
