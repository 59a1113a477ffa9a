package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.InfoRest
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Defines the functions that allow access to the Info API
 */
internal interface InfoApi {
    /**
     * Get the info JSON
     */
    @GET("info")
    suspend fun getInfo(@Header("User-Agent") userAgent: String): Response<InfoRest>
}
