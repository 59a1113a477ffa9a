/*
 * Wraps an app name created only through of, which throws IllegalArgumentException for blank input
 * such as "" or "   ".
 */
package com.zalririx.sdk.internal.domains

data class AppName private constructor(val value: String) {
    companion object {
        fun of(appName: String): AppName {
            requireNotNull(appName)
            require(!appName.isBlank()) { "Argument should not be empty" }
            return AppName(
                value = appName
            )
        }
    }
}
