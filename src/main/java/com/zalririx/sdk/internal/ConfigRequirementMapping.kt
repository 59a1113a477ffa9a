@file:JvmName("ConfigRequirementMapping")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.internal.domains.ConfigRequirementRest

/** A requirement as the backend states it, as the SDK's callers read it. */
internal fun toConfigRequirement(rest: ConfigRequirementRest): ConfigRequirement = when (rest) {
    ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
    ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
    ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
}

@JvmName("toConfigRequirementOf")
internal fun ConfigRequirementRest.toConfigRequirement(): ConfigRequirement = toConfigRequirement(this)
