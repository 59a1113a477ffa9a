package com.zalririx.sdk.api.domains

/** What a region asks of each kind of companion. */
interface SupportedCompanionConfiguration {
    val maximumCompanions: Int
    val passes: ConfigRequirement

    interface Human : SupportedCompanionConfiguration {
        val dateOfBirth: ConfigRequirement
        val firstName: ConfigRequirement
        val lastName: ConfigRequirement
    }

    interface Bike : SupportedCompanionConfiguration

    interface Dog : SupportedCompanionConfiguration
}
