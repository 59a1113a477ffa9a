/*
 * Declares the Retrofit endpoints for creating, listing, reading, updating and deleting the
 * signed-in user's companions, all under the users/me path. Each call suspends and returns the raw
 * Retrofit Response, so callers must check the status and body themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import com.zalririx.sdk.internal.adapters.https.model.CreateCompanionRest
import com.zalririx.sdk.internal.adapters.https.model.UpdateCompanionRest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface CompanionApi {
    @POST("v1/users/me/companions")
    suspend fun createCompanion(@Body draft: CreateCompanionRest): Response<CompanionRest>

    @GET("v1/users/me/companions")
    suspend fun getCompanions(): Response<List<CompanionRest>>

    @PUT("v1/users/me/companions/{id}")
    suspend fun updateCompanion(@Path("id") id: String, @Body draft: UpdateCompanionRest): Response<CompanionRest>

    /**
     * Deletion yields an untyped response body instead of a parsed companion.
     */
    @DELETE("v1/users/me/companions/{id}")
    suspend fun deleteCompanion(@Path("id") id: String): Response<ResponseBody>

    @GET("v1/users/me/companions/{id}")
    suspend fun getCompanion(@Path("id") id: String): Response<CompanionRest>
}
