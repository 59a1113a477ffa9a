/*
 * Holds a zone pass record that kotlinx.serialization reads and writes under the serial name
 * "zones", and exposes its fields through the ZonePassInfo accessors.
 */
package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.ZonePassInfo
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Zone is marked contextual, so the serializers module in use must supply a Zone serializer.
 */
@Serializable
@SerialName("zones")
internal data class ZonePassInfoRest(
    val classLevel: ClassLevel,
    val tariffId: String?,
    val tariffName: String?,
    val zones: List<@Contextual Zone>?,
) : ZonePassInfo {
    override fun classLevel(): ClassLevel = classLevel

    override fun tariffId(): String? = tariffId

    override fun tariffName(): String? = tariffName

    /**
     * A null zones list gives null here, not an empty list.
     */
    override fun zoneIds(): List<String>? = zones?.map { it.id() }

    override fun zones(): List<Zone>? = zones
}
