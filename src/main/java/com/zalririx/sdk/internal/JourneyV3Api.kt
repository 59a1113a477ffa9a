package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface JourneyV3Api {

    /**
     * Paged by cursor: a null after starts at the first page, and items sets the page size.
     */
    @GET("v3/users/me/journeys")
    suspend fun getJourneysPage(
        @Query("items") pageSize: Int,
        @Query("after") after: String?
    ): Response<List<JourneyV3>>

    /**
     * Responses stay wrapped so callers can check the HTTP status before reading the body.
     */
    @GET("v3/users/me/journeyByTrackerId/{trackerId}")
    suspend fun getJourneyByTrackerId(
        @Path("trackerId") trackerId: String
    ): Response<JourneyV3>

    @GET("v3/users/me/journeys/{journeyId}")
    suspend fun getJourneyV3ById(
        @Path("journeyId") journeyId: String
    ): Response<JourneyV3>
}
