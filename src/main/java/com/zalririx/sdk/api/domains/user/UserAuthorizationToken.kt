/*
 * Wraps a token string, serialized under the name token, and returns it from value(); construction
 * rejects blank input.
 */
package com.zalririx.sdk.api.domains.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAuthorizationToken private constructor(
    @SerialName("token") private val value: String,
) :
    ZalririxAuthorizationToken {

    init {
        requireNotNull(value)
        // Whitespace-only strings also count as blank and fail here with IllegalArgumentException.
        require(value.isNotBlank()) { "Argument should not be empty" }
    }

    override fun value(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): UserAuthorizationToken = UserAuthorizationToken(value)
    }
}
