/*
 * Serializable REST model of a payment provider whose merchant ID may be null; its payment method
 * list is read and written through the custom list serializer.
 */
package com.zalririx.sdk.internal.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.user.payment.BillwerkPlusPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodTypeListSerializer

/**
 * When serialized polymorphically, "billwerkPlus" is the discriminator value that selects this
 * class.
 */
@SerialName("billwerkPlus")
@Serializable
data class BillwerkPlusPaymentProviderRest(
    override val merchantId: String?,
    override val currency: String,
    @Serializable(with = PaymentMethodTypeListSerializer::class) override val paymentMethodTypes: List<PaymentMethodType>,
    override val countryCode: String,
) : BillwerkPlusPaymentProvider
