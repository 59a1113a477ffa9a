/*
 * Serializable companion settings: a one-time flag, a maximum count, regular and one-time
 * supported configurations, and custom validation strings.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.Serializable

@Serializable
internal data class RegionCompanionsConfigurationRest(
    val usesOneTimeCompanions: Boolean,
    val maximumCompanions: Int,
    val supportedCompanions: List<SupportedCompanionConfigurationRest>,
    val supportedOneTimeCompanions: List<SupportedOneTimeCompanionConfigurationRest>,
    val customValidations: List<String>,
)
