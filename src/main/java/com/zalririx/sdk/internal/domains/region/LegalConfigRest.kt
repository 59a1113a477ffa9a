/*
 * Serializable legal setting for whether to show a revoke-consent declaration.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.Serializable

@Serializable
data class LegalConfigRest(
    val showRevokeConsentDeclaration: Boolean
)
