/*
 * Holds a requirement setting for first name, last name, date of birth and finance email, plus
 * daily-receipt settings; only appRatingPromptConfig may be null.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement

data class UserConfig(
    val firstName: ConfigRequirement,
    val lastName: ConfigRequirement,
    val dateOfBirth: ConfigRequirement,
    val financeEmail: ConfigRequirement,
    val dailyReceipt: DailyReceiptConfigRequirement,
    val appRatingPromptConfig: AppRatingPromptConfig?,
)
