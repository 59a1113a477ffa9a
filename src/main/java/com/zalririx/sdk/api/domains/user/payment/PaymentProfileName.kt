/*
 * Wraps a payment profile name; create throws IllegalArgumentException for blank input such as
 * only spaces, before building PaymentProfileNameRest.
 */
package com.zalririx.sdk.api.domains.user.payment

interface PaymentProfileName {
    fun value(): String

    companion object {
        @JvmStatic
        fun create(value: String): PaymentProfileName {
            requireNotNull(value)
            require(value.isNotBlank()) { "Argument should not be empty" }

            return PaymentProfileNameRest(value)
        }
    }
}
