/*
 * Maps an Apple Pay payment method to and from its serialized form with kotlinx.serialization;
 * unlike the card class, it has no expiry or masked card fields.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.ApplePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The name applePay selects this class in polymorphic decoding; as a plain class, instances
 * compare by reference, not by field values.
 */
@Serializable
@SerialName("applePay")
internal class ApplePayPaymentMethodRest(
    @SerialName("id")
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val paymentProviderType: PaymentProviderType
) : ApplePayPaymentMethod
