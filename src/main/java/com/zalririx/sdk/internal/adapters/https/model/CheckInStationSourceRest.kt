/*
 * Maps a domain check-in source onto a sealed, serializable REST shape. Because the parent is
 * sealed, kotlinx.serialization encodes either subclass with a type discriminator taken from its
 * SerialName, "beacon" or "position". fromDomain flattens the beacon's uuid, major and minor into
 * top-level fields and copies the position fields unchanged.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.domains.CheckInStationSource

@kotlinx.serialization.Serializable
sealed class CheckInStationSourceRest {
    @kotlinx.serialization.Serializable
    @kotlinx.serialization.SerialName("beacon")
    internal data class Beacon(
        @kotlinx.serialization.Serializable(with = InstantSerializer::class)
        val timestamp: Instant,
        val uuid: String,
        val major: Int,
        val minor: Int
    ) : CheckInStationSourceRest()

    @kotlinx.serialization.Serializable
    @kotlinx.serialization.SerialName("position")
    internal data class Position(
        @kotlinx.serialization.Serializable(with = InstantSerializer::class)
        val timestamp: Instant,
        val position: @kotlinx.serialization.Contextual GeoJsonPoint,
        val accuracy: Float
    ) : CheckInStationSourceRest()

    companion object {
        /**
         * There is no else branch, so adding a domain subtype breaks compilation here until it is
         * mapped.
         */
        fun fromDomain(domain: CheckInStationSource): CheckInStationSourceRest = when (domain) {
            is CheckInStationSource.Beacon -> Beacon(
                domain.timestamp,
                domain.beacon.uuid,
                domain.beacon.major,
                domain.beacon.minor
            )
            is CheckInStationSource.Position -> Position(
                domain.timestamp,
                domain.position,
                domain.accuracy
            )
        }
    }
}
