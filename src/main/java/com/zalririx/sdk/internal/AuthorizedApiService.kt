/*
 * Implements StationService on top of a StationApi proxy built from the authorized Retrofit. Each
 * call runs its request inside resultCatching and turns a thrown exception into an
 * ErrorResponseImpl. It then flattens the nested result that wrap() yields and passes it through
 * fixEmpty, so callers get either a non-null body or an error.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.internal.domains.StationLookupConfiguration
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Retrofit
import result.ApiResult as ApiResult2
import result.flatten
import result.mapError
import result.resultCatching
import result.resultError
import result.resultValue

internal class AuthorizedApiService(authorized: Retrofit) :
    StationService {

    /**
     * The proxy is created once per service instance and is shared by all three calls.
     */
    private val api = authorized.create(StationApi::class.java)
    override suspend fun reverseGeocode(point: GeoJsonPoint, communityFlag: AdditionalCommunityFlag): ApiResult2<List<Station>, ErrorResponseImpl> {
        val nearbyStationsResult = resultCatching {
            api.getNearbyStations(
                point.coordinates()[0],
                point.coordinates()[1],
                if ( communityFlag.userHasAdditionalCommunity) true else null
            ).wrap()
        }.mapError { ErrorResponseImpl(it) }
        // flatten merges the catching layer with the response's own result, and fixEmpty then
        // turns a null success value into a failure.
        return nearbyStationsResult.flatten().let { result -> result.fixEmpty() }
    }

    override suspend fun fetchByIds(
        id: String,
        round2Latitude: Int,
        round2Longitude: Int,
        communityFlag: AdditionalCommunityFlag
    ): ApiResult2<List<Station>, ErrorResponseImpl> {
        val nearbyStationsResult = resultCatching {
            api.getBeaconStations(
                id, round2Latitude, round2Longitude,
                if ( communityFlag.userHasAdditionalCommunity) true else null
            ).wrap()
        }.mapError { ErrorResponseImpl(it) }
        return nearbyStationsResult.flatten().let { result -> result.fixEmpty() }
    }

    override suspend fun fetchAll(): ApiResult2<StationLookupConfiguration, ErrorResponseImpl> {
        val nearbyStationsResult = resultCatching {
            api.getStationLookupConfiguration().wrap()
        }.mapError { ErrorResponseImpl(it) }
        return nearbyStationsResult.flatten().let { result -> result.fixEmpty() }
    }

    // A successful response without a body is reported as an error.
    private fun <T: Any> ApiResult2<T?, ErrorResponseImpl>.fixEmpty(): ApiResult2<T, ErrorResponseImpl> {
        // For example, a Success holding null becomes a Failure built from 204, -1 and "Empty
        // body", while any Failure passes through unchanged.
        return when (this) {
            is ApiResult2.Success -> this.value?.let {
                resultValue(it)
            }?: resultError(ErrorResponseImpl(204,-1,"Empty body"))
            is ApiResult2.Failure -> this
        }
    }
}
