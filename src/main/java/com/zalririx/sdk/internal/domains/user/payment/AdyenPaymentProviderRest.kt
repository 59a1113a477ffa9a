/*
 * Holds the Adyen provider settings read from a REST payload and exposes them through the public
 * AdyenPaymentProvider interface.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.AdyenPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodListSerializer2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization, the discriminator value "adyen" selects this class, and the
 * payment method list uses PaymentMethodListSerializer2 rather than the default list serializer.
 */
@Serializable
@SerialName("adyen")
internal data class AdyenPaymentProviderRest(
    override val merchantId: String,
    override val currency: String,
    @Serializable(PaymentMethodListSerializer2::class) override val paymentMethodTypes: List<PaymentMethodType>,
    override val countryCode: String,
) : AdyenPaymentProvider
