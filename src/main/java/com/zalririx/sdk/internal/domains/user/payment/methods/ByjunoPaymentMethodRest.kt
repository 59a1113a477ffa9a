/*
 * Converts a Byjuno payment method between its REST form and the public ByjunoPaymentMethod
 * interface. Unlike the "bcmc" model, it has no expiry or maskedCreditCard fields.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.ByjunoPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * Polymorphic decoding selects this class when the type discriminator equals "byjuno".
 * InstantSerializer reads createdAt and PaymentProviderTypeAdapter reads paymentProviderType.
 * Every field is required because none has a default.
 */
@Serializable
@SerialName("byjuno")
internal data class ByjunoPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class)
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(with = PaymentProviderTypeAdapter::class)
    override val paymentProviderType: PaymentProviderType,
) : ByjunoPaymentMethod
