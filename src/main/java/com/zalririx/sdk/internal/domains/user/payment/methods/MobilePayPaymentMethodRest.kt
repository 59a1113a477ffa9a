/*
 * Defines the serializable form of a MobilePay payment method, which kotlinx.serialization reads
 * and writes and which SDK callers see through the MobilePayPaymentMethod interface. Two fields
 * use custom serializers: createdAt uses InstantSerializer and paymentProviderType uses
 * PaymentProviderTypeAdapter.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * In polymorphic encoding, the serial name mobilePay is the type tag that selects this class.
 */
@Serializable
@SerialName("mobilePay")
internal data class MobilePayPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(with = PaymentProviderTypeAdapter::class)
    override val paymentProviderType: PaymentProviderType
) : MobilePayPaymentMethod
