/*
 * Pairs a name with a nullable value, compared by both fields.
 */
package com.zalririx.sdk.internal

data class Fingerprint(
    val name: String,
    val value: String?
)
