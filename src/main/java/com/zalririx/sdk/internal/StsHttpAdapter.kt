package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

/** The token service (STS) of OpenID Connect: token exchange, refresh and revocation. */
interface StsHttpAdapter {
    suspend fun requestPasswordToken(
        subjectToken: SubjectToken,
        audience: Audience,
        idPHint: IdPHint,
        deviceId: String,
        clientId: ClientId,
    ): TokenResult

    suspend fun refreshToken(refreshToken: String, clientId: ClientId): TokenResult

    suspend fun revokeToken(token: String, clientId: ClientId): RevokeResult

    /** Refreshes with the client id of the SDK's OpenID Connect authorization style. */
    suspend fun refreshAccessToken(sdkParameters: ZalririxSdkParameters, refreshToken: String): TokenResult =
        refreshToken(refreshToken, (sdkParameters.authorizationStyle as OpenIdConnectAuthorizationStyle).clientId)
}
