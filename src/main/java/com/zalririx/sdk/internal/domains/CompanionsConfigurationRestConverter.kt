package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.CompanionsConfiguration
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration
import com.zalririx.sdk.internal.domains.region.Bike
import com.zalririx.sdk.internal.domains.region.Dog
import com.zalririx.sdk.internal.domains.region.Human
import com.zalririx.sdk.internal.domains.region.SupportedCompanionConfigurationRest
import com.zalririx.sdk.internal.toConfigRequirement

internal object CompanionsConfigurationRestConverter {
    fun toDomain(rest: CompanionsConfigurationRest): CompanionsConfiguration =
        object : CompanionsConfiguration {
            override val maximumCompanions: Int = rest.maximumCompanions
            override val supportedCompanions: List<SupportedCompanionConfiguration> =
                rest.supportedCompanions.mapNotNull { toDomain(it) }
        }

    /**
     * Type matching is exact and case-sensitive, so a type of "Dog" reaches else and yields null.
     */
    fun toDomain(rest: SupportedCompanionConfigurationRest): SupportedCompanionConfiguration? = when(rest.type) {
        "human" -> {
            // A human companion needs the requirements for all personal details
            if (rest.dateOfBirth != null && rest.firstName != null && rest.lastName != null) {
                Human(rest.maximumCompanions, toConfigRequirement(rest.passes), toConfigRequirement(rest.dateOfBirth), toConfigRequirement(rest.firstName), toConfigRequirement(rest.lastName))
            } else {
                null
            }
        }
        "bike" -> Bike(rest.maximumCompanions, toConfigRequirement(rest.passes))
        "dog" -> Dog(rest.maximumCompanions, toConfigRequirement(rest.passes))
        else -> null
    }
}
