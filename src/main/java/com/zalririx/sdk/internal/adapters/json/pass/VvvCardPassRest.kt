/*
 * Models a pass of type "vvvCard" for JSON through kotlinx.serialization, and "vvvCard" is its
 * discriminator value when encoded polymorphically as PassRest. The three timestamps go through
 * InstantSerializer2.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.ImageId
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("vvvCard")
internal data class VvvCardPassRest(
    val number: String?,
    val dominoNames: List<String>?,
    val userImageId: ImageId?,
    override val id: String?,
    @EncodeDefault
    @Contextual
    override val tariffId: TariffId = TariffId.create("T-AT-vvv"),
    @EncodeDefault
    override val classLevel: ClassLevel? = ClassLevel.SECOND,
    @Serializable(with = InstantSerializer2::class)
    override val validFrom: Instant?,
    @Serializable(with = InstantSerializer2::class)
    override val validTo: Instant?,
    @Serializable(with = InstantSerializer2::class)
    override val createdAt: Instant?,
) : PassRest
