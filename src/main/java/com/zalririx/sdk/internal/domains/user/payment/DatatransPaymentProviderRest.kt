/*
 * Serializable REST model of a payment provider with a required merchant ID and a currency. It
 * carries two payment method lists, a general one and a check-in one, and both go through the
 * custom list serializer.
 */
package com.zalririx.sdk.internal.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.user.payment.DatatransPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodTypeListSerializer

/**
 * "datatrans" selects this class in polymorphic form. The check-in list is stored under the key
 * "checkinPaymentMethodTypes", whose lowercase "in" differs from the property name.
 */
@SerialName("datatrans")
@Serializable
data class DatatransPaymentProviderRest(
    override val merchantId: String,
    override val currency: String,
    @Serializable(with = PaymentMethodTypeListSerializer::class) override val paymentMethodTypes: List<PaymentMethodType>,
    @SerialName("checkinPaymentMethodTypes") @Serializable(with = PaymentMethodTypeListSerializer::class)
    override val checkInPaymentMethodTypes: List<PaymentMethodType>,
) : DatatransPaymentProvider
