/*
 * Fetches a tracker's beOut status over HTTP with Retrofit and returns it as a
 * BeOutNotificationPayload. The Retrofit instance passed in builds the BeOutStatusApi proxy once,
 * at construction. fetchBeOutStatus puts the tracker id into the GET path, and Retrofit decodes
 * the response body into BeOutStatusRest.
 */
package com.zalririx.sdk.internal.services.beout

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.ZalririxDurationSerializer
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.TrackerIdSerializer

import kotlinx.serialization.Serializable

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

internal class BeOutHttpAdapterImpl(
    authorized: Retrofit
) : BeOutServicePort {

    /**
     * Retrofit generates this implementation from the interface's annotations, once for each
     * adapter.
     */
    private val api: BeOutStatusApi = authorized.create(BeOutStatusApi::class.java)

    override suspend fun fetchBeOutStatus(trackerId: String): BeOutStatusRest = api.getBeOutStatus(trackerId)

    interface BeOutStatusApi {
        @GET("v2/trackers/{trackerId}/beOutStatus")
        suspend fun getBeOutStatus(@Path("trackerId") trackerId: String): BeOutStatusRest

    }

    /**
     * The time, duration and tracker id fields are encoded by the named custom serializers, not by
     * default encoding.
     */
    @Serializable
    data class BeOutStatusRest(
        @Keep
        override val status: BeOutInOutStatus,
        @Keep
        @Serializable(with = InstantSerializer::class)
        override val updatedAt: Instant,
        @Keep
        @Serializable(with = ZalririxDurationSerializer::class)
        override val countdownDuration: Duration,
        @Keep
        @Serializable(with = TrackerIdSerializer::class)
        override val trackerId: TrackerId,
        @Keep
        override val userId: String
    ) : BeOutNotificationPayload
}
