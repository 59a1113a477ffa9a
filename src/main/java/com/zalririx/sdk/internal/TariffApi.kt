/*
 * Retrofit interface for tariffs: two list queries taking items and after on v2/tariffs, one
 * narrowed by communityId, and a single lookup at v2/tariffs/{tariffId}.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TariffApi {

    /**
     * Retrofit leaves a null after out of the query string.
     */
    @GET("v2/tariffs")
    suspend fun getTariffs(
            @Query("items") items: Int,
            @Query("after") after: String?,
    ): Response<List<Tariff>>

    @GET("v2/tariffs")
    suspend fun getTariffsForCommunity(
            @Query("items") items: Int,
            @Query("after") after: String?,
            @Query("communityId") communityId: String,
    ): Response<List<Tariff>>

    @GET("v2/tariffs/{tariffId}")
    suspend fun getTariff(
            @Path("tariffId") tariffId: String,
    ): Response<Tariff>
}
