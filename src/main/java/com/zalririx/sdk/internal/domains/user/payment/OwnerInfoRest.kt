/*
 * Wraps the payment methods returned for an owner, decoding the list through
 * PaymentMethodListSerializer and exposing it through OwnerInfo.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.OwnerInfo
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.internal.PaymentMethodListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OwnerInfoRest(
    @Serializable(with = PaymentMethodListSerializer::class) val paymentMethods: List<PaymentMethod>,

    ) : OwnerInfo {

    /**
     * Returns the decoded list as it is.
     */
    override fun paymentMethods() = paymentMethods
}
