/*
 * Serializable station record that implements Station by returning its own properties unchanged.
 * Location and community ids are marked contextual, so their serializers must be registered in the
 * serializers module at runtime, or encoding and decoding fail.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class StationRest(
    val id: String,
    val name: String,
    @Contextual
    val location: GeoJsonPoint,
    val communities: List<@Contextual CommunityId>
) : Station {
    override fun id(): String = id

    override fun name(): String = name

    override fun location(): GeoJsonPoint = location

    override fun communities(): List<CommunityId> = communities
}
