package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.StationLookupConfiguration
import result.ApiResult

/** The backend's station lookup: stations near a position, stations of a beacon, the beacons to scan for. */
internal interface StationService {
    suspend fun reverseGeocode(point: GeoJsonPoint, communityFlag: AdditionalCommunityFlag): ApiResult<List<Station>, ErrorResponseImpl>

    suspend fun fetchByIds(uuid: String, major: Int, minor: Int, communityFlag: AdditionalCommunityFlag): ApiResult<List<Station>, ErrorResponseImpl>

    suspend fun fetchAll(): ApiResult<StationLookupConfiguration, ErrorResponseImpl>
}
