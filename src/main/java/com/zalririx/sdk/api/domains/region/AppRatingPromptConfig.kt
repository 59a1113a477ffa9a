/*
 * Holds whether to show the app rating prompt and its journey threshold.
 */
package com.zalririx.sdk.api.domains.region

data class AppRatingPromptConfig(

        val showAppRatingPrompt: Boolean,
        val requiredNumberOfJourneys: Int,


)
