/*
 * Defines the serializable form of a PayPal payment method, which SDK callers see through the
 * PayPalPaymentMethod interface. It has the same fields as MobilePayPaymentMethodRest, plus
 * paypalCommunityId, which may be null.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PayPalPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * In polymorphic encoding, the serial name payPal is the type tag that selects this class. As in
 * the MobilePay class, createdAt and paymentProviderType use custom serializers instead of the
 * default ones.
 */
@Serializable
@SerialName("payPal")
internal data class PayPalPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val paypalCommunityId: CommunityIdRest?,
    @Serializable(with = PaymentProviderTypeAdapter::class)
    override val paymentProviderType: PaymentProviderType
) : PayPalPaymentMethod
