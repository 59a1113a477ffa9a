/*
 * Enum of daily-receipt config requirements, with each constant tied by @SerialName to its
 * camelCase wire string.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DailyReceiptConfigRequirementRest {
    @SerialName("available")
    AVAILABLE,
    @SerialName("fixedEnabled")
    FIXED_ENABLED,
    @SerialName("fixedDisabled")
    FIXED_DISABLED,
}
