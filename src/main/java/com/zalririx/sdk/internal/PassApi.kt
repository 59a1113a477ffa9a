/*
 * Retrofit interface for a companion's passes under the current user: create, list, fetch one and
 * delete, each returning the raw Response so callers inspect status and body themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface PassApi {
    @POST("v1/users/me/companions/{companionId}/passes")
    suspend fun createPass(@Path("companionId") companionId: String, @Body pass: PassRest): Response<PassRest>

    @GET("v1/users/me/companions/{companionId}/passes")
    suspend fun getPasses(@Path("companionId") companionId: String): Response<List<PassRest>>

    @GET("v1/users/me/companions/{companionId}/passes/{passId}")
    suspend fun getPass(@Path("companionId") companionId: String, @Path("passId") passId: String): Response<PassRest>

    /**
     * Response<Unit> declares that no body is read from a delete.
     */
    @DELETE("v1/users/me/companions/{companionId}/passes/{passId}")
    suspend fun deletePass(@Path("companionId") companionId: String, @Path("passId") passId: String): Response<Unit>
}
