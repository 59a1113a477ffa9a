/*
 * Wraps a profile id string as a serializable inline value exposed through PaymentProfileId.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

import kotlin.jvm.JvmInline

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PaymentProfileIdRest(val value: String) : PaymentProfileId {
    override fun value(): String = value
}
