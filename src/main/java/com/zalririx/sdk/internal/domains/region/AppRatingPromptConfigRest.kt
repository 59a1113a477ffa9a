/*
 * Serializable settings for whether and when to show an app rating prompt.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.Serializable

@Serializable
data class AppRatingPromptConfigRest(
    val showAppRatingPrompt: Boolean,
    val requiredNumberOfJourneys: Int
)
