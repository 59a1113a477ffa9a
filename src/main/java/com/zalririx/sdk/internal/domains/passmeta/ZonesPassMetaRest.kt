/*
 * Decodes a zone-based pass meta with kotlinx.serialization and exposes its zones through the
 * ZonesPassMeta API.
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.ZonesPassMeta
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.internal.domains.pass.zone.ZoneRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zones")
data class ZonesPassMetaRest(
    val zones: List<ZoneRest>
) : ZonesPassMeta {
    /**
     * Returned as-is as List<Zone>, since ZoneRest is a Zone.
     */
    override fun zones(): List<Zone> = zones
}
