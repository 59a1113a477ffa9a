/*
 * Serializable data holder that implements Traveller.Human, carrying a traveller's id, passes,
 * class level, fare type and its display name, an optional birth date and names, and a flag for an
 * additional check.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.tracking.domain.FareType
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.PassInfoListSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic JSON this class is identified by the serial name "human", and its passes list is
 * encoded by PassInfoListSerializer.
 */
@Serializable
@SerialName("human")
internal data class Human(
    override val id: String,
    @Serializable(with = PassInfoListSerializer::class)
    override val passes: List<PassInfo>,
    override val classLevel: ClassLevel,
    override val dateOfBirth: ISO8601Date?,
    override val fareType: FareType,
    override val fareTypeDisplayName: String,
    override val firstName: String?,
    override val lastName: String?,
    override val requiresAdditionalCheck: Boolean
) : Traveller.Human
