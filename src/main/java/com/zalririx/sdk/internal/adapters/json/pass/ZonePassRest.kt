/*
 * Holds the JSON form of a pass tied to a list of zone ids; it is one PassRest variant, and every
 * field except tariffId may be null.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("zones")
@Serializable
internal data class ZonePassRest(
    val zoneIds: List<String>?,
    override val id: String?,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validTo: Instant?,
    override val createdAt: Instant?
) : PassRest
