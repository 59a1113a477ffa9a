/*
 * Internal bike companion settings: the most companions allowed and the pass requirement that
 * applies to them.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration

internal data class Bike(
    override val maximumCompanions: Int,
    override val passes: ConfigRequirement
) : SupportedCompanionConfiguration.Bike
