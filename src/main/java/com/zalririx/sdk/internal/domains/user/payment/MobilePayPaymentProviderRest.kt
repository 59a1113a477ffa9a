/*
 * Holds a MobilePay provider's settings as a serializable model that implements
 * MobilePayPaymentProvider, with its payment method types decoded by a custom list serializer.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodListSerializer2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When serialized polymorphically, this class is tagged with the type name "mobilePay".
 */
@Serializable @SerialName("mobilePay")
data class MobilePayPaymentProviderRest(
    override val merchantId: String?,
    override val currency: String,
    @Serializable(with = PaymentMethodListSerializer2::class)
    override val paymentMethodTypes: List<PaymentMethodType>,
    override val countryCode: String
) : MobilePayPaymentProvider
