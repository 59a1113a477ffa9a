/*
 * Wraps a domain string, created only through of, without validation.
 */
package com.zalririx.sdk.internal.domains

data class AppDomain private constructor(val value: String) {
    companion object {
        @JvmStatic
        fun of(appDomain: String) = AppDomain(appDomain)
    }
}
