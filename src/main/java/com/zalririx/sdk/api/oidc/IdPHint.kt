/*
 * Wraps a hint string and throws IllegalArgumentException at construction when it is blank.
 */
package com.zalririx.sdk.api.oidc

data class IdPHint(
    val value: String
) {
    init {
        require(value.isNotBlank()) { "idPHint must not be blank: '${value}'" }
    }
}
