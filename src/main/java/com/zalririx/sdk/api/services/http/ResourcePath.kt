/*
 * Holds a resource path; construction throws IllegalArgumentException when the value starts with a
 * slash.
 */
package com.zalririx.sdk.api.services.http

data class ResourcePath(val value: String) {
    init {
        require(!value.startsWith("/")) { "Path $value should not start with /" }
    }
}
