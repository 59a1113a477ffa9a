package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType

// Hands every PaymentProviderType constant to EnumNameSerializer, with UNKNOWN as its fallback value. A Kotlin
// object, since the serialization plugin cannot take a Java class in @Serializable(with = ...).
object PaymentProviderTypeAdapter : EnumNameSerializer<PaymentProviderType>(PaymentProviderType.values(), PaymentProviderType.UNKNOWN)
