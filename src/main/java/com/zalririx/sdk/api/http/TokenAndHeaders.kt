/*
 * Bundles an optional token with extra headers whose keys must each equal some CustomHeader
 * headerValue, or construction throws.
 */
package com.zalririx.sdk.api.http

import com.zalririx.sdk.api.CustomHeader
import kotlinx.serialization.Serializable

@Serializable
data class TokenAndHeaders(
    val token: String? = null,
    val headers: Map<String, String> = emptyMap()
) {
    init {
        val allNames = CustomHeader.values().map { it.headerValue }
        // Matching is exact and case-sensitive, so an empty map, as in empty, always passes.
        val invalidNames = headers.keys.minus(allNames)
        if (invalidNames.isNotEmpty()) {
            error("Invalid header name(s) $invalidNames not in ${allNames}")
        }
    }

    companion object {
        val empty = TokenAndHeaders(null)
        const val tokenHeaderName = "accesstoken"
    }
}
