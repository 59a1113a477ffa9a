/*
 * Holds a companion configuration decoded from JSON: a type, a companion limit, and requirement
 * settings for passes, birth date and names.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.ConfigRequirementRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present; only passes
 * rejects null.
 */
@Serializable
data class SupportedCompanionConfigurationRest(
    @SerialName("type")
    val type: String,
    @SerialName("maximumCompanions")
    val maximumCompanions: Int,
    @SerialName("passes")
    val passes: ConfigRequirementRest,
    @SerialName("dateOfBirth")
    val dateOfBirth: ConfigRequirementRest?,
    @SerialName("firstName")
    val firstName: ConfigRequirementRest?,
    @SerialName("lastName")
    val lastName: ConfigRequirementRest?
)
