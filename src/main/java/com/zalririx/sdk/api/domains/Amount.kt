/*
 * Money value holding an integer count of cents and a currency given as text.
 */
package com.zalririx.sdk.api.domains

data class Amount(
    val value: Cent,
    val currency: String
)
