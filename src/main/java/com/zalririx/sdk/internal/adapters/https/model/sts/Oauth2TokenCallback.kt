/*
 * Adapts the shared STS HTTP callback to token requests. It maps a decoded token response or a
 * REST error into a TokenResult that is handed to the caller's lambda.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.AuthResult.TokenResult

/**
 *  Callback that passes the outcome of a token request to [result].
 */
internal class Oauth2TokenCallback(private val result: (TokenResult) -> Unit): StsHttpCallback<OpenIdConnectAccessTokenRest>() {

    override fun onSuccess(response: OpenIdConnectAccessTokenRest) {
        // Instant.now() is read when the callback runs, so fromRest receives the time the response
        // was handled.
        result(TokenResult.Success(OpenIdConnectAccessToken.fromRest(response, Instant.now())))
    }

    override fun onFailure(errorResponse: OpenIdConnectAuthErrorRest) {
        result(TokenResult.Failure(OpenIdConnectAuthError.fromRest(errorResponse)))
    }
}
