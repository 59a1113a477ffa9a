package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
import kotlinx.serialization.KSerializer

/** Reads and writes a PaymentMethodExpiry with the given serializer of its implementation. */
internal class PaymentMethodExpirySerializer(serializer: KSerializer<*>) : SerializerWrapper<PaymentMethodExpiry>(serializer)
