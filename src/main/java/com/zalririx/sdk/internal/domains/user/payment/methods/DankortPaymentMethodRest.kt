/*
 * Holds one Dankort card payment method read by kotlinx.serialization and exposes it through the
 * public DankortPaymentMethod interface, so callers work with the API type while the REST classes
 * for the id and expiry stay internal; being a data class, equality and copy cover all seven
 * properties.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.DankortPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * When serialized polymorphically, "dankort" rather than the class name is the type tag, so
 * changing it stops payloads tagged "dankort" from mapping to this class.
 */
@Serializable
@SerialName("dankort")
internal data class DankortPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    override val paymentProviderType: PaymentProviderType
) : DankortPaymentMethod
