/*
 * Defines the REST wire form of a Visa payment method, which kotlinx.serialization encodes and
 * decodes and which is exposed through the VisaPaymentMethod interface. When the class is
 * serialized polymorphically, its "visa" serial name is the type discriminator value; createdAt
 * and paymentProviderType go through their own custom serializers.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.VisaPaymentMethod
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if the JSON object lacks any of these keys.
 */
@Serializable
@SerialName("visa")
internal data class VisaPaymentMethodRest(
    @SerialName("id")
    override val id: PaymentMethodIdRest,
    @SerialName("displayName")
    override val displayName: String,

    @SerialName("createdAt")
    @Serializable(with = InstantSerializer2::class)
    override val createdAt: Instant,
    @SerialName("status")
    override val status: PaymentMethodStatus,
    @SerialName("expiry")
    override val expiry: PaymentMethodExpiryRest,
    @SerialName("maskedCreditCard")
    override val maskedCreditCard: String,

    @SerialName("paymentProviderType")
    @Serializable(with = PaymentProviderTypeAdapter::class)
    override val paymentProviderType: PaymentProviderType
) : VisaPaymentMethod
