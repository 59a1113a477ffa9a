/*
 * Serializable model implementing UnknownPaymentProvider, whose payment method types are decoded
 * through PaymentMethodTypeListSerializer.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.api.domains.user.payment.UnknownPaymentProvider
import com.zalririx.sdk.internal.PaymentMethodTypeListSerializer

import kotlinx.serialization.Serializable

/**
 * merchantId has no default, so input must include it (null allowed), while currency and
 * paymentMethodTypes fall back to defaults when absent.
 */
@Serializable
class UnknownPaymentProviderRest(
    override val merchantId: String?,
    override val currency: String = "",
    @Serializable(PaymentMethodTypeListSerializer::class) override val paymentMethodTypes: List<PaymentMethodType> = emptyList(),
) :
    UnknownPaymentProvider
