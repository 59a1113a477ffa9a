/*
 * Enum of fare-type config requirements, with each constant bound by @SerialName to its camelCase
 * wire string.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FareTypeConfigRequirementRest {
    @SerialName("available")
    AVAILABLE,
    @SerialName("fixedFull")
    FIXED_FULL,
    @SerialName("fixedHalf")
    FIXED_HALF
}
