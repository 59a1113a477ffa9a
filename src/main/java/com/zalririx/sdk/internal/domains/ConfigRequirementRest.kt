/*
 * Lists the values a REST configuration requirement can take, each tied to its wire name by
 * SerialName.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConfigRequirementRest {
    @SerialName("required")
    REQUIRED,
    @SerialName("optional")
    OPTIONAL,
    @SerialName("notAvailable")
    NOT_AVAILABLE
}
