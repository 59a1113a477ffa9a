/*
 * Fetches the active tracker for the stored tracking token and returns the raw Retrofit response.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import retrofit2.Response

suspend fun getIdContinuation(owner: CheckInHttpAdapter): Response<TrackerDataRest> {
    val token = owner.trackingTokenStorage.getTrackingToken()

    return owner.api.getActiveTracker(token)
}
