/*
 * Fetches one page of passes through the owner's API, passing the page's items and after values. A
 * successful JSON body is decoded into PassRest objects and keeps its headers, otherwise the error
 * body and raw response are returned.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import retrofit2.Response

internal class PageFetcher(private val page: Page, private val owner: PushTokenService) {
    suspend fun fetch(): Response<List<PassRest>> {
        val response = owner.api.getPasses(page.items(), page.after())
        // Decode the JSON body on success, keep the error body otherwise
        return if (response.isSuccessful) {
            Response.success(SerializerRegistry.json.decodeFromJsonElement(PassListSerializer2, response.body()!!), response.headers())
        } else {
            Response.error(response.errorBody()!!, response.raw())
        }
    }
}
