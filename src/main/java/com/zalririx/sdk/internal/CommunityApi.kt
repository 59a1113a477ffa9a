/*
 * Retrofit declarations for the community endpoints: a paged list, where items and after become
 * query parameters that Retrofit leaves out when null, and a lookup of a single community by path
 * id.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CommunityApi {

    @GET("v1/communities")
    suspend fun listCommunities(
        @Query("items") items: Int?,
        @Query("after") after: String?
    ): Response<List<Community>>

    @GET("v1/communities/{CommunityId}")
    suspend fun getCommunity(@Path("CommunityId") id: String): Response<Community>
}
