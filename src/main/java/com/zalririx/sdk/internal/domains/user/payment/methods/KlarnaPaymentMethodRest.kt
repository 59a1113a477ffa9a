/*
 * Maps a Klarna pay-now payment method between its JSON form and the public KlarnaPaymentMethod
 * interface; createdAt and paymentProviderType are read and written through the named custom
 * serializers instead of the defaults.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.KlarnaPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a plain class, it compares by reference. The serial name "klarnaPayNow" is the type tag that
 * picks this class during polymorphic decoding.
 */
@Serializable
@SerialName("klarnaPayNow")
internal class KlarnaPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(PaymentProviderTypeAdapter::class) override val paymentProviderType: PaymentProviderType
) : KlarnaPaymentMethod
