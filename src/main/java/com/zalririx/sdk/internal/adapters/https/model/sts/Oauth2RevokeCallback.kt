/*
 * Adapts the shared STS HTTP callback to token revocation. It turns either the raw response body
 * or a REST error into a RevokeResult for the caller's lambda.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.AuthResult.RevokeResult
import okhttp3.ResponseBody

/**
 *  Callback that passes the outcome of a token revocation to [result].
 */
internal class Oauth2RevokeCallback(private val result: (RevokeResult) -> Unit): StsHttpCallback<ResponseBody>() {

    override fun onSuccess(response: ResponseBody) {
        // The body is passed on as it is, without parsing.
        result(RevokeResult.Success(response))
    }

    override fun onFailure(errorResponse: OpenIdConnectAuthErrorRest) {
        // The REST error is converted into the public error type before it is reported.
        result(RevokeResult.Failure(OpenIdConnectAuthError.fromRest(errorResponse)))
    }
}
