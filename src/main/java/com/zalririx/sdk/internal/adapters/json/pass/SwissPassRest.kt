/*
 * Models the JSON form of a pass tagged "swissPass" as an implementation of PassRest, so it can be
 * decoded polymorphically alongside other pass types. Timestamps use InstantSerializer, and
 * travelcards come from the "subscriptions" key.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "subscriptions" key yields null, and a missing tariffId falls back to
 * "T-CH-swisspass". The contextual TariffId field needs a serializer registered in the Json
 * module.
 */
@Serializable
@SerialName("swissPass")
internal data class SwissPassRest internal constructor(
    val ckmNumber: CkmNumber?,
    @SerialName("subscriptions")
    val travelcards: List<SwissPassTravelcard>? = null,
    override val id: String?,
    @Contextual
    override val tariffId: TariffId = TariffId.create("T-CH-swisspass"),
    override val classLevel: ClassLevel?,
    @Serializable(with = InstantSerializer::class)
    override val validFrom: Instant?,
    @Serializable(with = InstantSerializer::class)
    override val validTo: Instant?,
    @Serializable(with = InstantSerializer::class)
    override val createdAt: Instant?,
) : PassRest
