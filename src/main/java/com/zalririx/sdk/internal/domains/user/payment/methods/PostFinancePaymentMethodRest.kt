/*
 * Converts a PostFinance payment method between JSON and the public PostFinancePaymentMethod
 * interface, which this data class implements by overriding each property. kotlinx.serialization
 * generates the serializer: createdAt and paymentProviderType use the custom serializers named in
 * their annotations, and the other fields use their own types' serializers.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.PostFinancePaymentMethod
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless all five keys are present. The explicit key
 * names keep the JSON stable if a property is renamed. In polymorphic use, "postFinance" is the
 * discriminator value that picks this class.
 */
@Serializable
@SerialName("postFinance")
internal data class PostFinancePaymentMethodRest(
    @SerialName("id")
    override val id: PaymentMethodIdRest,
    @SerialName("displayName")
    override val displayName: String,
    @SerialName("createdAt")
    @Serializable(with = InstantSerializer2::class)
    override val createdAt: Instant,
    @SerialName("status")
    override val status: PaymentMethodStatus,
    @SerialName("paymentProviderType")
    @Serializable(with = PaymentProviderTypeAdapter::class)
    override val paymentProviderType: PaymentProviderType
) : PostFinancePaymentMethod
