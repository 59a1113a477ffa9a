/*
 * Serializable record pairing an instant with an optional station name, returned unchanged by the
 * TemporalStation getters.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.invoice.TemporalStation
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Serializable

@Serializable
internal data class TemporalStationRest(
    @Serializable(with = InstantSerializer2::class) val at: Instant,
    val stationName: String?
) : TemporalStation {
    override fun at(): Instant = at

    override fun stationName(): String? = stationName
}
