/*
 * Retrofit interface that posts tracking events for a tracker named in the URL path. Each call
 * suspends and returns the raw Response, so callers check the status and body themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.TrackingEvent
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @suppress
 */
@JvmSuppressWildcards
interface TrackingApi {

    @POST("v1/users/me/trackers/{trackerId}/userCheckoutEvents")
    suspend fun sendUserCheckoutEvent(
        @Path("trackerId") trackerId: String?,
        @Body checkoutEvent: TrackingEvent
    ): Response<ResponseBody>

    /**
     * The batch endpoints send the event list as the JSON body and the tracking token as a query
     * parameter, and Retrofit leaves a null token out of the URL.
     */
    @POST("v2/users/me/trackers/{trackerId}/eventBatches")
    suspend fun sendEventBatch(
        @Path("trackerId") trackerId: String?,
        @Query("trackingToken") trackingToken: String?,
        @Body trackingEvent: List<TrackingEvent>,
    ): Response<ResponseBody>

    @POST("v2/users/me/trackers/{trackerId}/lateEventBatches")
    suspend fun sendLateEventBatch(
        @Path("trackerId") trackerId: String?,
        @Query("trackingToken") trackingToken: String?,
        @Body trackingEvent: List<TrackingEvent>,
    ): Response<ResponseBody>
}
