/*
 * Inline serializable holder whose value() returns the wrapped string unchanged.
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PaymentProfileNameRest(val value: String) : PaymentProfileName {
    override fun value(): String = value
}
