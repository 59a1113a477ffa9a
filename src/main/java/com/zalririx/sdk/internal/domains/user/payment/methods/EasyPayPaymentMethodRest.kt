/*
 * Holds one EasyPay payment method read by kotlinx.serialization and exposes it through the public
 * EasyPayPaymentMethod interface; unlike the Dankort class, it carries no expiry or masked card
 * number.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.EasyPayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * In polymorphic serialization, "easyPay" is the exact, case-sensitive type tag that selects this
 * class.
 */
@Serializable
@SerialName("easyPay")
internal data class EasyPayPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val paymentProviderType: PaymentProviderType
) : EasyPayPaymentMethod
