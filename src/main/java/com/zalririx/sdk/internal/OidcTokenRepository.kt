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

    /**
     * This is the password grant. offline_access is requested so the response can carry a refresh
     * token.
     */
    override suspend fun requestPasswordToken(
        token: SubjectToken,
        audience: Audience,
        hint: IdPHint,
        password: String,
        id: ClientId,
    ): ApiResult<OidcToken> =
        try {
            Oauth2TokenResultHandler.onApiResponse(
                stsApi.fetchAccessTokenByPassword(
                    "password", "openid-connect-user-android",
                    token.token, audience.value, "offline_access role:user role:restrictedUser",
                    token.tokenType.rawValue, hint.value, password, id.value
                )
            )
        } catch (e: Throwable) {
            Oauth2TokenResultHandler.onApiFailure(e)
        }

    /**
     * This is the refresh_token grant. Only the client id and the refresh token are sent.
     */
    override suspend fun refreshToken(refreshToken: String, id: ClientId): ApiResult<OidcToken> =
        try {
            Oauth2TokenResultHandler.onApiResponse(
                stsApi.fetchAccessToken("refresh_token", id.value, refreshToken)
            )
        } catch (e: Throwable) {
            Oauth2TokenResultHandler.onApiFailure(e)
        }

    /**
     * Revocation has its own handler and yields no value on success.
     */
    override suspend fun revokeToken(token: String, id: ClientId): ApiResult<Unit> =
        try {
            Oauth2RevokeResultHandler.onApiResponse(stsApi.revokeToken(id.value, token))
        } catch (e: Throwable) {
            Oauth2RevokeResultHandler.onApiFailure(e)
        }

}
