/*
 * Defines the kotlinx-serialized shape of a user configuration: a requirement setting for each of
 * four profile fields, a daily-receipt setting, and an optional app-rating-prompt setting read
 * from the "appRatingPrompt" key.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.ConfigRequirementRest
import com.zalririx.sdk.internal.domains.DailyReceiptConfigRequirementRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * appRatingPromptConfig is nullable but has no default, so under default Json settings the
 * "appRatingPrompt" key must be present, though it may be null.
 */
@Serializable
internal data class UserConfigRest(
    val firstName: ConfigRequirementRest,
    val lastName: ConfigRequirementRest,
    val dateOfBirth: ConfigRequirementRest,
    val financeEmail: ConfigRequirementRest,
    val dailyReceipt: DailyReceiptConfigRequirementRest,
    @SerialName(value = "appRatingPrompt")
    val appRatingPromptConfig: AppRatingPromptConfigRest?,
)
