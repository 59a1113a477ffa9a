/*
 * Calls the STS OpenID Connect endpoints through a Retrofit-created OpenIdConnectApi to obtain,
 * refresh and revoke tokens. Each method wraps its call in try/catch so any thrown error is handed
 * to the matching handler's onApiFailure instead of propagating, while a returned response goes
 * through onApiResponse.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.internal.adapters.https.model.sts.Oauth2RevokeResultHandler
import com.zalririx.sdk.internal.adapters.https.model.sts.Oauth2TokenResultHandler
import retrofit2.Retrofit

class OidcTokenRepository(
    zalririxSts: Retrofit,
) : StsHttpAdapter {
    private val stsApi: OpenIdConnectApi = zalririxSts.create(OpenIdConnectApi::class.java)

    override suspend fun requestPasswordToken(
        subjectToken: SubjectToken,
        audience: Audience,
        idPHint: IdPHint,
        deviceId: String,
        clientId: ClientId,
    ): TokenResult =
        try {
            // Password grant with a fixed client string and scope "offline_access role:user
            // role:restrictedUser"; the subject token value, audience, token type, IdP hint,
            // device id and client id are positional, so their order must match the
            // OpenIdConnectApi parameter list.
            Oauth2TokenResultHandler.onApiResponse(
                stsApi.fetchAccessTokenByPassword(
                    "password", "openid-connect-user-android",
                    subjectToken.token, audience.value, "offline_access role:user role:restrictedUser",
                    subjectToken.tokenType.rawValue, idPHint.value, deviceId, clientId.value
                )
            )
        } catch (e: Throwable) {
            Oauth2TokenResultHandler.onApiFailure(e)
        }

    override suspend fun refreshToken(refreshToken: String, clientId: ClientId): TokenResult =
        try {
            // Refresh grant sends only the grant type, client id and the stored refresh token.
            Oauth2TokenResultHandler.onApiResponse(
                stsApi.fetchAccessToken("refresh_token", clientId.value, refreshToken)
            )
        } catch (e: Throwable) {
            Oauth2TokenResultHandler.onApiFailure(e)
        }

    override suspend fun revokeToken(token: String, clientId: ClientId): RevokeResult =
        try {
            Oauth2RevokeResultHandler.onApiResponse(stsApi.revokeToken(clientId.value, token))
        } catch (e: Throwable) {
            Oauth2RevokeResultHandler.onApiFailure(e)
        }

}
