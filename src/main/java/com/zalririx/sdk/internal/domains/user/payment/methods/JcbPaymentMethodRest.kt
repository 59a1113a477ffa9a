/*
 * Maps a JCB card payment method between its serialized form and the public JcbPaymentMethod
 * interface; besides the shared fields it carries an expiry and a masked card string, with custom
 * serializers for the timestamp and provider type.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.JcbPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a data class, its equality, hashing and copy cover all seven constructor properties; the
 * serial name picks this subtype during polymorphic decoding.
 */
@Serializable
@SerialName("jcb")
internal data class JcbPaymentMethodRest (
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable( with = InstantSerializer2::class )
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable( with = PaymentProviderTypeAdapter::class )
    override val paymentProviderType: PaymentProviderType
    ) : JcbPaymentMethod
