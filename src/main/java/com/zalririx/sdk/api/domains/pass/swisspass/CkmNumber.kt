/*
 * Wraps a SwissPass-style number in a value class that checks it at construction: it must match
 * the dashed pattern, and its last two digits must equal its first eight digits modulo 97.
 */
package com.zalririx.sdk.api.domains.pass.swisspass

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CkmNumber(val value: String) {

    init {
        require(value.matches(Regex("\\d{3}-\\d{3}-\\d{3}-\\d"))) {
            "'$value' does not match the SwissPassNumber format (xxx-xxx-xxx-x)"
        }
        // Runs after the regex check, so the value is known to hold exactly ten digits and both
        // substrings below are in range.
        performModulo97Validation(value)
    }

    override fun toString(): String = value

    companion object {

        @JvmStatic
        fun create(value: String): CkmNumber {
            return CkmNumber(value)
        }

        private fun performModulo97Validation(value: String) {
            val cleanValue = value.replace("-", "")
            val number = cleanValue.substring(0, 8).toInt()
            val checkNum = cleanValue.substring(8, cleanValue.length).toInt()
            // For example, 12345678 % 97 is 3, so "123-456-780-3" passes, because the check digits
            // "03" parse to 3.
            require(number % 97 == checkNum) {
                "Modulo 97 validation of SwissPassNumber '$value' failed. "
            }
        }

    }
}
