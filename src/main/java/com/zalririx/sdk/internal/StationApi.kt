/*
 * Retrofit interface for the station endpoints: nearby stations by coordinates, stations by beacon
 * identifiers, and the current user's station lookup configuration. Every method returns the raw
 * Response, so callers must check success themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.internal.domains.StationLookupConfiguration
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface StationApi {

  /**
   * Coordinates travel as request headers, not query parameters. When userWithCommunities is null,
   * Retrofit leaves that query parameter out.
   */
  @GET("v3/stations/nearby")
  suspend fun getNearbyStations(
    @Header("Longitude") lon: Double,
    @Header("Latitude") lat: Double,
    @Query("userWithCommunities") userWithCommunities: Boolean?,
  ): Response<List<Station>>

  @GET("v1/users/me/stationLookupConfiguration")
  suspend fun getStationLookupConfiguration(): Response<StationLookupConfiguration>

  /**
   * Beacon uuid, major and minor are sent as headers, with the integers written as decimal text.
   */
  @GET("v3/stations/beacon")
  suspend fun getBeaconStations(
    @Header("uuid") uuid: String,
    @Header("major") major: Int,
    @Header("minor") minor: Int,
    @Query("userWithCommunities") userWithCommunities: Boolean?
  ): Response<List<Station>>
}
