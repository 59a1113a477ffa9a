/*
 * Declares the OpenID Connect token and logout calls of the customer realm. Both token calls post
 * a form to the same token endpoint and differ only in the grant they send. The paths have no
 * leading slash, so Retrofit resolves them under the base URL's own path.
 */
package app.data.remote

import app.core.FlavorConfig
import at.talrerix.ts.data.models.user.LogoutRequest
import at.talrerix.ts.data.models.user.UserTokens
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    /**
     * Trades a refresh token for new UserTokens. Callers usually pass only the token and let the
     * defaults supply the rest.
     */
    @FormUrlEncoded
    @POST("auth/realms/customer/protocol/openid-connect/token")
    suspend fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String = FlavorConfig.appId,
        @Field("redirect_uri") redirectUri: String = FlavorConfig.deepLinkScheme,
        @Field("grant_type") grantType: String = "refresh_token",
    ): UserTokens

    @FormUrlEncoded
    @POST("auth/realms/customer/protocol/openid-connect/token")
    suspend fun retrieveToken(
        @Field("code") code: String,
        @Field("client_id") clientId: String = FlavorConfig.appId,
        @Field("redirect_uri") redirectUri: String = FlavorConfig.deepLinkScheme,
        @Field("grant_type") grantType: String = "authorization_code",
    ): UserTokens

    /**
     * Returns Response<Unit>, so an HTTP error comes back as an unsuccessful response rather than
     * an exception, and logoutAll behaves the same way.
     */
    @POST("auth/realms/customer/protocol/openid-connect/logout")
    suspend fun logout(@Body logoutRequest: LogoutRequest): Response<Unit>

    @POST("auth/realms/customer/protocol/openid-connect/logout-all")
    suspend fun logoutAll(@Body logoutRequest: LogoutRequest): Response<Unit>
}
