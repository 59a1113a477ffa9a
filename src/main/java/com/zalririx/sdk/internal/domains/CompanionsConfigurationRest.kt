/*
 * Carries a companion limit and the supported companion configurations, decoded with kotlinx
 * serialization.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.domains.region.SupportedCompanionConfigurationRest
import kotlinx.serialization.Serializable

@Serializable
data class CompanionsConfigurationRest(
    val maximumCompanions: Int,
    val supportedCompanions: List<SupportedCompanionConfigurationRest>,
)
