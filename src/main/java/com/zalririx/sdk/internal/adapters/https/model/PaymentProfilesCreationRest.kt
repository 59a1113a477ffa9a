/*
 * Serializable request body pairing a name with tags; as a Set, duplicate tags collapse before
 * encoding.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentProfilesCreationRest(
    val name: String,
    val tags: Set<String>,
)
