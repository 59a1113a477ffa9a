package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.TrackerCreationDataRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest

@JvmSuppressWildcards
internal interface TrackerApi {

    /**
     * Both calls return the tracker data wrapped in the response type.
     */
    @Ia.o_2("v4/users/me/trackers")
    suspend fun createTracker(@Ia.a_2 trackerCreation: TrackerCreationDataRest): retrofit2.x_2<TrackerDataRest>

    /**
     * The tracking token is sent under the name trackingToken.
     */
    @Ia.f_2("v4/users/me/trackers/active")
    suspend fun getActiveTracker(@Ia.t_2("trackingToken") trackingToken: String): retrofit2.x_2<TrackerDataRest>

}
