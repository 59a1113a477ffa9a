/*
 * Wraps a client id string and throws IllegalArgumentException at construction when it is blank.
 */
package com.zalririx.sdk.api.oidc

import kotlinx.serialization.Serializable

@Serializable
public data class ClientId(
    val value: String,
) {
    init {
        require(value.isNotBlank()) { "clientId must not be blank: '${value}'" }
    }
}
