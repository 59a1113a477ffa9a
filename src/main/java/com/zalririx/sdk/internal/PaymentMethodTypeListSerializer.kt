package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import kotlinx.serialization.KSerializer

/** A list of payment method types; types this SDK doesn't know are dropped. */
@Suppress("UNCHECKED_CAST")
internal object PaymentMethodTypeListSerializer : KSerializer<List<PaymentMethodType>> by
    (LenientListSerializer(PaymentMethodTypeSerializer as KSerializer<Any>) as KSerializer<List<PaymentMethodType>>)
