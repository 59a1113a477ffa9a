/*
 * Declares Retrofit endpoints to create a tracker for the current user and to fetch the active one
 * by tracking token, returning raw responses so callers check status and body.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.TrackerCreationDataRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest

@JvmSuppressWildcards
internal interface TrackerApi {

    @retrofit2.http.POST("v4/users/me/trackers")
    suspend fun createTracker(@retrofit2.http.Body trackerCreation: TrackerCreationDataRest): retrofit2.Response<TrackerDataRest>

    @retrofit2.http.GET("v4/users/me/trackers/active")
    suspend fun getActiveTracker(@retrofit2.http.Query("trackingToken") trackingToken: String): retrofit2.Response<TrackerDataRest>

}
