/*
 * Exchanges an OpenID Connect subject token for an access token. The audience is built from the
 * app domain, and the request carries the token's identity-provider hint, the device id and the
 * client id. On success the new token is stored with its expiry; on failure the error is only
 * logged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.SubjectToken

internal class ValidateTokenJob(
    private val owner: OidcTokenRepository,
    private val subjectToken: SubjectToken,
    private val authContext: OidcMigrationSupport,
    private val deviceId: String,
    private val clientId: ClientId,
) {
    suspend fun run() {
        // The audience ends with the app domain's value, so a different appDomain yields a
        // different audience.
        val audience = Audience(
            "https://aud.example/${authContext.sdkParameters.appDomain.value}"
        )
        val idpHint = subjectToken.idPHint

        when (val result = owner.requestPasswordToken(
            subjectToken = subjectToken,
            audience = audience,
            idPHint = idpHint,
            deviceId = deviceId,
            clientId = clientId,
        )) {
            is OpenIdConnectAccessTokenImpl -> {
                SdkLog.debug(OidcMigrationSupport.TAG, "validateToken success")
                // The token and its expiresAt come from the same result, so storage receives a
                // matching pair.
                authContext.oidcTokenStorage.onTokenUpdated(result.token, result.token.expiresAt)
            }

            is OpenIdConnectAuthFailure2 -> {
                // On failure nothing is stored and no exception is thrown; only the error
                // description is logged.
                SdkLog.warn(
                    OidcMigrationSupport.TAG,
                    "validateToken failure: ${result.error.description}"
                )
            }
        }
    }
}
