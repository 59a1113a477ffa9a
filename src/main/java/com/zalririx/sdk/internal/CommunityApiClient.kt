package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.domains.FeatureCollection
import com.zalririx.sdk.internal.domains.TrackingParameters
import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create

/**
 * Fetches community data and its Last-Modified time through the authorized Retrofit client.
 */
internal class CommunityApiClient(authorized: Retrofit) : TrackingParametersAdapter {

    /**
     * The API interface is created once per client, not on every call.
     */
    private val api: TrackingParametersApi = authorized.create<TrackingParametersApi>()

    /** The tracker the user runs, as the tracker manager last stored it. */
    @Volatile
    var activeTrackerId: TrackerId? = null
        private set

    override fun storeActiveTrackerId(trackerId: TrackerId) {
        activeTrackerId = trackerId
    }

    /** The community's extent. */
    suspend fun fetchCommunity(id: CommunityId): Result<FeatureCollection> =
        runCatching { api.getExtent(id.value()).bodyOrThrow() }

    /** The community's tracking parameters, which tell whether it has an extent. */
    suspend fun fetchCommunityDetails(id: CommunityId): Result<TrackingParameters> =
        runCatching { api.getTrackingParameters(id.value()).bodyOrThrow() }

    suspend fun getLastModified(id: CommunityId): Result<Instant> = runCatching {
        // The status code is not checked here, only the header. A missing or unparsable
        // Last-Modified header is a failure.
        val date = api.checkExtent(id.value()).headers().getDate("Last-Modified")
            ?: throw IOException("No valid Last-Modified header")
        Instant.ofEpochMilli(date.time)
    }

    /** A successful response's body; any other status, or no body, fails with the error response. */
    private fun <T> Response<T?>.bodyOrThrow(): T =
        if (isSuccessful) body() ?: throw IOException("Empty body") else throw toErrorResponse().toPublicException()
}
