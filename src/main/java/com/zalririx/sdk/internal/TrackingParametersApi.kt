package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.FeatureCollection
import com.zalririx.sdk.internal.domains.TrackingParameters
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Path

/**
 * Results come back as Retrofit Response, so non-2xx statuses reach callers without throwing and
 * bodies may be null. The HEAD call exposes the extent headers without downloading the body.
 */
internal interface TrackingParametersApi {

    /** Retrieves the [TrackingParameters] for the [communityId] */
    @GET("v1/trackingParameters/{communityId}")
    suspend fun getTrackingParameters(
        @Path("communityId") communityId: String,
    ): Response<TrackingParameters?>

    /** Requests only the headers of the [communityId] extent */
    @HEAD("v1/trackingParameters/{communityId}/extent")
    suspend fun checkExtent(
        @Path("communityId") communityId: String,
    ): Response<Void?>

    /** Retrieves the [communityId] extent */
    @GET("v1/trackingParameters/{communityId}/extent")
    suspend fun getExtent(
        @Path("communityId") communityId: String,
    ): Response<FeatureCollection?>
}
