/*
 * Known payment providers plus UNKNOWN; serialization goes through PaymentProviderTypeAdapter
 * instead of the default enum serializer.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import kotlinx.serialization.Serializable

@Serializable(with = PaymentProviderTypeAdapter::class)
public enum class PaymentProviderType {
    ADYEN,
    DATATRANS,
    MOBILEPAY,
    BILLWERK_PLUS,

    UNKNOWN
}
