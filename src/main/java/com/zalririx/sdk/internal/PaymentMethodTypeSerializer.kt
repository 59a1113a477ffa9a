/*
 * Serializes a single PaymentMethodType with the enum's generated serializer, but turns any
 * failure while reading into UnknownTypeException. Writing and the descriptor come straight from
 * that generated serializer, so the encoded form is unchanged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.utils.UnknownTypeException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PaymentMethodTypeSerializer : KSerializer<PaymentMethodType> {
    private val serializer = PaymentMethodType.serializer()

    override val descriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): PaymentMethodType {
        // Any exception from decoding is rethrown as UnknownTypeException with the message
        // "unknown enum value" and the original error as cause. This covers a name that matches no
        // constant as well as other read errors.
        return try {
            PaymentMethodType.serializer().deserialize(decoder)
        } catch (e: Exception) {
            throw UnknownTypeException(
                message = "unknown enum value",
                cause = e
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PaymentMethodType) {
        serializer.serialize(encoder, value)
    }
}
