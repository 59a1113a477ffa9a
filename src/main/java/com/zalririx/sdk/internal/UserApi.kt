/*
 * Retrofit declarations for the current user's endpoints: listing, creating and deleting passes,
 * updating the push token, setting the original community, and reading and updating user details.
 * Every call suspends and returns a retrofit Response. HTTP error statuses therefore come back as
 * values the caller must check, not as thrown exceptions.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import kotlinx.serialization.json.JsonElement
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    /**
     * items and after are sent as query parameters, and Retrofit leaves after out of the URL when
     * it is null.
     */
    @GET("v1/users/me/passes")
    suspend fun getPasses(
        @Query("items") items: Int,
        @Query("after") after: String?
    ): Response<JsonElement>

    @PUT("v1/users/me/pushToken")
    suspend fun updatePushToken(@Body pushToken: PushToken): Response<ResponseBody>

    @POST("v1/users/me/passes")
    suspend fun createPass(@Body pass: PassRest): Response<PassRest>

    @POST("v1/users/me/originalCommunity")
    suspend fun setOriginalCommunity(@Body originalCommunityId: OriginalCommunityId): Response<OriginalCommunityId>

    /**
     * Updating uses the v2 path, while reading details stays on v1.
     */
    @PUT("v2/users/me")
    suspend fun updateUserDetails(@Body userDetails: UserDetailsImpl): Response<UserDetailsImpl>

    @GET("v1/users/me")
    suspend fun getUserDetails(): Response<UserDetailsImpl>

    /**
     * Retrofit URL-encodes passId into the path segment.
     */
    @DELETE("v1/users/me/passes/{passId}")
    suspend fun deletePass(@Path("passId") passId: String): Response<ResponseBody>
}
