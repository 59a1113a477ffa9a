/*
 * Converts a Reka payment method between JSON and the public RekaPaymentMethod interface. It
 * carries the same shared fields as the other payment methods plus an expiry and a masked card
 * string. Each property overrides the interface, so the class only fixes JSON key names and
 * serializers, with custom serializers for createdAt and paymentProviderType.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.RekaPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default or is nullable, so decoding needs all seven keys, and one missing key
 * fails the whole object. In polymorphic use, "reka" is the discriminator value that selects this
 * class.
 */
@Serializable
@SerialName("reka")
internal data class RekaPaymentMethodRest(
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
) : RekaPaymentMethod
