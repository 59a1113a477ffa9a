/*
 * Replaces all but letters, digits, -, . and _ with underscores, so "My App!" becomes "My_App_".
 */
package com.zalririx.sdk.internal.domains

internal object UserAgentProductScrubber {
    fun scrub(product: String): String =
        product.replace(regex = "[^a-zA-Z0-9-._]".toRegex(), replacement = "_")
}
