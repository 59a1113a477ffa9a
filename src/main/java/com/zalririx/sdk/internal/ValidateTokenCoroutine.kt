/*
 * Exchanges a subject token for an access token through the STS adapter, then reports the outcome.
 * On success the token and its expiry are stored before the listener hears onSuccess; an
 * OpenIdConnectAuthResult goes to onFailure with its error.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener

internal suspend fun TokenProviderImpl.validateToken(
    subjectToken: SubjectToken,
    hintValue: String,
    validationListener: TokenValidationListener
) {
    this.stsHttpAdapter.requestPasswordToken(
        subjectToken = subjectToken,
        audience = Audience("https://aud.zalririx.com/${this.sdkParameters.appDomain.value}"),
        idPHint = subjectToken.idPHint,
        deviceId = hintValue,
        clientId = (this.sdkParameters.authorizationStyle as OpenIdConnectAuthorizationStyle).clientId
    )
        .also {
            // A result of any other type matches neither branch, so the listener is never called.
            when (it) {
                is AccessTokenSuccess -> {
                    SdkLog.debug("OIDCAuthenticator", "validateToken success")
                    tokenStorage.onTokenUpdated(it.token, it.token.expiresAt)
                    validationListener.onSuccess(TokenExpiry(it.token.expiresAt))
                }

                is OpenIdConnectAuthResult -> {
                    SdkLog.debug("OIDCAuthenticator", "validateToken failure: ${it.error.description}")
                    validationListener.onFailure(it.error)
                }
            }
        }
}
