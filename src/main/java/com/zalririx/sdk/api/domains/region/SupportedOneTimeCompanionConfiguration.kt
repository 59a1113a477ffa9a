/*
 * Immutable description of one companion type: identifiers, display text and a maximum companion
 * count.
 */
package com.zalririx.sdk.api.domains.region

data class SupportedOneTimeCompanionConfiguration(
    val type: String,
    val maximumCompanions: Int,
    val externalType: String,
    val displayName: String,
    val displayDescription: String?,
)
