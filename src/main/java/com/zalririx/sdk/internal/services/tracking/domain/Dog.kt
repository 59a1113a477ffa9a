package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.PassInfoListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A dog travelling along; tagged "dog" under the polymorphic Traveller type. */
@Serializable
@SerialName("dog")
internal data class Dog(
    override val id: String,
    @Serializable(with = PassInfoListSerializer::class)
    override val passes: List<PassInfo>,
    override val name: String?,
    override val requiresAdditionalCheck: Boolean
) : Traveller.Dog
