/*
 * Retrofit API that posts customer care requests and returns the raw, unparsed response body.
 */
package com.zalririx.sdk.internal

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CustomerCareApi {

    @POST("v1/customerCare/requests")
    suspend fun createRequest(@Body request: Api): Response<ResponseBody>

}
