/*
 * Describes the JSON form of a generic pass as a kotlinx.serialization data class implementing
 * PassRest. Beyond the shared pass fields, it carries an optional metaId and displayName.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("generic")
internal data class GenericPassRest(
    override val id: String?,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel?,
    @Serializable(with = InstantSerializer::class) override val validFrom: Instant?,
    @Serializable(with = InstantSerializer::class) override val validTo: Instant?,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant?,
    val metaId: String?,
    val displayName: String?,
) : PassRest
