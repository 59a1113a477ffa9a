/*
 * Defines a sealed family of three immutable request variants that all carry an email, a comment
 * and a partner-data map, so a `when` over them can be exhaustive.
 */
package com.zalririx.sdk.api.domains.customerCare

import com.zalririx.sdk.api.domains.user.Email

sealed interface CustomerCareRequest {
    val email: Email
    val partnerData: Map<String, String>
    val comment: String

    data class JourneyRelated(
        override val email: Email,
        override val comment: String,
        override val partnerData: Map<String, String>,
        val subject: String,
        val journeyId: String
    ) : CustomerCareRequest

    data class Generic(
        override val email: Email,
        override val comment: String,
        override val partnerData: Map<String, String>,
        val subject: String
    ) : CustomerCareRequest

    /**
     * The constructor takes partnerData before comment, unlike the other variants, so positional
     * calls must follow this order.
     */
    data class ForgottenCheckout(
        override val email: Email,
        override val partnerData: Map<String, String>,
        override val comment: String,
        val journeyId: String,
        val stationIdsToKeep: List<String>
    ) : CustomerCareRequest
}
