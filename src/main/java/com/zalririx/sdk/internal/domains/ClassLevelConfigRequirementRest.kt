/*
 * Serializable enum of three requirement modes whose wire names are the camelCase SerialName
 * values, not the constant names.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClassLevelConfigRequirementRest {
    @SerialName("available")
    AVAILABLE,
    @SerialName("fixedFirst")
    FIXED_FIRST,
    @SerialName("fixedSecond")
    FIXED_SECOND
}
