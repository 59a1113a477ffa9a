/*
 * Retrofit endpoints that load either all app region configurations or a single one by id. They
 * return raw responses, so callers inspect status codes themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.region.RegionConfigRest
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface RegionsApi {

    @GET("v2/regions/app")
    suspend fun getRegions(): Response<List<RegionConfigRest>>

    @GET("v2/regions/{regionId}/app")
    suspend fun getRegion(
        @Path("regionId") communityId: String,
    ): Response<RegionConfigRest>
}
