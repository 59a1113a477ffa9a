/*
 * Carries a SEPA Lastschrift payment method as decoded from or encoded to JSON by
 * kotlinx.serialization, and exposes it to SDK callers through the public
 * SepaLastschriftPaymentMethod interface. When payment methods are handled polymorphically,
 * "sepaLastschrift" is the type name that selects this class.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.SepaLastschriftPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id, displayName and status properties use their own serializers, while createdAt goes
 * through InstantSerializer2 and paymentProviderType goes through PaymentProviderTypeAdapter.
 */
@Serializable
@SerialName("sepaLastschrift")
internal data class SepaLastschriftPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer2::class)
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(with = PaymentProviderTypeAdapter::class)
    override val paymentProviderType: PaymentProviderType

) : SepaLastschriftPaymentMethod
