/*
 * Replaces every character other than letters, digits, -, ., comma, _ and space with an
 * underscore.
 */
package com.zalririx.sdk.internal.domains

internal object UserAgentCommentScrubber {
    fun scrub(comment: String): String =
        comment.replace(regex = "[^a-zA-Z0-9-.,_ ]".toRegex(), replacement = "_")
}
