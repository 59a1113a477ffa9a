package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import retrofit2.Retrofit
import retrofit2.create

/**
 * Fetches community data and its Last-Modified time through the authorized Retrofit client.
 */
class CommunityApiClient(authorized: Retrofit) : TrackingParametersAdapter {

    /**
     * The API interface is created once per client, not on every call.
     */
    private val api: TrackingParametersApi = authorized.create<TrackingParametersApi>()

    suspend fun fetchCommunity(id: CommunityId): arrow.core.Either<CommunityDetailsRest> =
        normalize(
            api.getCommunity(id.value()).safeApiCall {
                // A successful response wraps body(), which Retrofit may return as null. Any other
                // status becomes an error response.
                if (isSuccessful)
                    success(body())
                else
                    failure(toErrorResponse())
            }
        )

    suspend fun fetchCommunityDetails(id: CommunityId): arrow.core.Either<TransitFactsCommunityProfileRest> =
        normalize(
            api.getCommunityDetails(id.value()).safeApiCall {
                if (isSuccessful)
                    success(body())
                else
                    failure(toErrorResponse())
            }
        )

    suspend fun getLastModified(id: CommunityId): arrow.core.Either<Instant?> =
        api.getCommunityLastModified(id.value()).safeApiCall {
            // The status code is not checked here, only the header. getDate gives null when
            // Last-Modified is missing or unparsable, and that null is still passed to success.
            val instant = headers().getDate("Last-Modified")?.time?.let { Instant.ofEpochMilli(it) }
            success(instant)
        }.normalize { it.notHandleAsSuccess("No valid Last-Modified header") }

}
