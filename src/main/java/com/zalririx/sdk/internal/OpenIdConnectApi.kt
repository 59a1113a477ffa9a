/*
 * Declares the Retrofit calls to an OpenID Connect server. Each call is a form-encoded POST to a
 * path relative to the base URL. Each call returns a Retrofit Response, so an HTTP error status
 * reaches the caller as a Response instead of an exception.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessTokenRest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface OpenIdConnectApi {
    /**
     * Sends the client id and a refresh token to the revoke endpoint; the response body is left
     * unparsed.
     */
    @FormUrlEncoded
    @POST("revoke")
    suspend fun revokeToken(
        @Field("client_id") clientId: String,
        @Field("token") refreshToken: String
    ): Response<ResponseBody>

    /**
     * Exchanges a refresh token for a new access token; the grant type is supplied by the caller.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun fetchAccessToken(
        @Field("grant_type") grandType: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String
    ): Response<OpenIdConnectAccessTokenRest>

    /**
     * Posts credentials and the extra token-exchange fields to the same token endpoint as
     * fetchAccessToken.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun fetchAccessTokenByPassword(
        @Field("grant_type") grandType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("audience") audience: String,
        @Field("scope") scope: String,
        @Field("subject_token_type") subjectTokenType: String,
        @Field("h_idp_hint") iDPHint: String,
        @Field("device_id") deviceId: String,
        @Field("client_id") clientId: String
    ): Response<OpenIdConnectAccessTokenRest>
}
