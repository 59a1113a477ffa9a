/*
 * Maps one station stop between the HTTPS payload and the TimedStation interface via
 * kotlinx.serialization, holding actual and scheduled arrival and departure times, each read and
 * written through InstantSerializer2.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.TimedStation
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Serializable

/**
 * The four times and location are nullable, so each may be carried as null.
 */
@Serializable
data class TimedStationRest(
    override val stationId: String,
    override val stationName: String,
    @Serializable(with = InstantSerializer2::class)
    override val arriveAt: Instant?,
    @Serializable(with = InstantSerializer2::class)
    override val departAt: Instant?,
    override val location: GeoJsonPoint?,
    @Serializable(with = InstantSerializer2::class)
    override val scheduledArriveAt: Instant?,
    @Serializable(with = InstantSerializer2::class)
    override val scheduledDepartAt: Instant?
) : TimedStation
