/*
 * Maps a card payment method to and from its serialized form with kotlinx.serialization, and
 * exposes the decoded fields, including the expiry and masked card number, through the
 * AmericanExpressPaymentMethod interface.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.AmericanExpressPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization the name amex is the discriminator value that selects this class;
 * as a data class, two instances with equal field values compare equal.
 */
@Serializable
@SerialName("amex")
internal data class AmericanExpressPaymentMethodRest(
    @SerialName("id")
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    override val paymentProviderType: PaymentProviderType
) : AmericanExpressPaymentMethod {

}
