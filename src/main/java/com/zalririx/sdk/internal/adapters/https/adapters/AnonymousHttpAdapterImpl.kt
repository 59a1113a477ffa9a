/*
 * Declares Retrofit endpoints for authentication and sign-up: getting an access token for a user
 * and device, requesting an SMS one-time password for a phone number, and creating a user from a
 * draft. Each suspend call returns the raw retrofit2.Response, so callers must check the status
 * and body themselves.
 */
package com.zalririx.sdk.internal.adapters.https.adapters

import com.zalririx.sdk.internal.adapters.https.model.AuthResponse
import com.zalririx.sdk.internal.adapters.https.model.OTPResponse
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path

    internal interface Api {
        /**
         * The caller passes the whole Authorization header value, and both path values go into the
         * URL.
         */
        @PUT("v1/auth/{userIdentifier}/accessTokens/{deviceId}")
        suspend fun getAccessToken(
            @Header("Authorization") authorizationTemplate: String,
            @Path("userIdentifier") userIdentifier: String,
            @Path("deviceId") deviceId: String,
            @Body requestBody: RequestBody,
        ): retrofit2.Response<AuthResponse>

        /**
         * The type=sms query parameter is fixed in the path, so this call always asks for SMS
         * delivery.
         */
        @POST("v1/auth/{phoneNumber}/otps?type=sms")
        suspend fun requestOTP(
            @Path("phoneNumber") phoneNumber: String,
            @Body requestBody: RequestBody,
        ): retrofit2.Response<OTPResponse>

        @POST("v1/users")
        suspend fun createUser(@Body userDetailsDraft: UserDetailsImpl.Draft): retrofit2.Response<UserDetailsImpl>
    }
