/*
 * Holds a one-time companion option decoded from JSON, with type and external type strings, a
 * companion limit and display text.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only displayDescription may be null.
 */
@Serializable
data class SupportedOneTimeCompanionConfigurationRest(
    @SerialName("type")
    val type: String,
    @SerialName("externalType")
    val externalType: String,
    @SerialName("maximumCompanions")
    val maximumCompanions: Int,
    @SerialName("displayName")
    val displayName: String,
    @SerialName("displayDescription")
    val displayDescription: String?
)
