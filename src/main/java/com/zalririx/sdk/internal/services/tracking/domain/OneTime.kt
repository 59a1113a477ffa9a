/*
 * Holds a one-time traveller as Traveller.OneTime: its id, passes, external type and an
 * additional-check flag. The "oneTime" serial name selects this class in polymorphic
 * serialization.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.PassInfoListSerializer

/**
 * The passes list goes through PassInfoListSerializer instead of a generated serializer, both when
 * encoding and when decoding.
 */
@Serializable
@SerialName("oneTime")
internal data class OneTime(
    override val id: String,
    @Serializable(with = PassInfoListSerializer::class) override val passes: List<PassInfo>,
    override val externalType: String,
    override val requiresAdditionalCheck: Boolean
) : Traveller.OneTime
