/*
 * Converts one payment method of this kind between its REST form and the public
 * BancontactPaymentMethod interface. It uses the serializer that kotlinx.serialization generates,
 * with custom serializers for the timestamp and the provider type.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.BancontactPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * When decoding polymorphically, kotlinx.serialization picks this class for payloads whose type
 * discriminator is "bcmc". No property has a default value, so a payload that lacks any field,
 * including expiry or maskedCreditCard, fails to decode.
 */
@Serializable
@SerialName("bcmc")
internal data class BancontactPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class)
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable(with = PaymentProviderTypeAdapter::class)
    override val paymentProviderType: PaymentProviderType,
) : BancontactPaymentMethod
