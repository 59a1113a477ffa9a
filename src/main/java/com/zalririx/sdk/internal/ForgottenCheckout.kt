/*
 * Serializable Api payload, tagged "forgottenCheckout" for polymorphic encoding, naming a journey,
 * stations to keep, contact email, optional comment and partner data.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("forgottenCheckout")
@Serializable
data class ForgottenCheckout(
    val journeyId: String,
    val stationsToKeep: List<String>,
    val email: String,
    val comment: String? = null,
    val partnerData: Map<String, String>,
) : Api
