/*
 * Groups the companion rules for a region: whether one-time companions are used, how many
 * companions are allowed, which regular and one-time companion configurations are supported, and
 * custom validations as plain strings.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration

data class RegionCompanionsConfiguration(
        val usesOneTimeCompanions: Boolean,
        val maximumCompanions: Int,
        val supportedCompanions: List<SupportedCompanionConfiguration>,
        val supportedOneTimeCompanions: List<SupportedOneTimeCompanionConfiguration>,
        val customValidations: List<String>,
)
