/*
 * Maps a MasterCard payment method between JSON and the public MasterCardPaymentMethod interface,
 * carrying an expiry and a masked card string on top of the Klarna fields; Instant and provider
 * type go through the named custom serializers.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.MasterCardPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a data class, it compares by value and gets copy. "masterCard" is the serial name that
 * selects it during polymorphic decoding.
 */
@Serializable
@SerialName("masterCard")
internal data class MasterCardPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable(PaymentProviderTypeAdapter::class) override val paymentProviderType: PaymentProviderType
) : MasterCardPaymentMethod
