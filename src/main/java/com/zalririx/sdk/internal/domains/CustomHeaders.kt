/*
 * Serializable wrapper for a header map that defaults to empty when absent.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

@Serializable
data class CustomHeaders(
    val customHeaders: Map<String, String> = emptyMap()
)
