/*
 * Wraps a billing account name; create rejects blank input, so any name made through it holds at
 * least one non-whitespace character.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.BillingAccountNameRest

interface BillingAccountName {
    fun value(): String

    companion object {
        @JvmStatic
        fun create(value: String): BillingAccountName {
            requireNotNull(value)
            require(value.isNotBlank()) { "Argument should not be empty" }

            return BillingAccountNameRest(value)
        }
    }
}
