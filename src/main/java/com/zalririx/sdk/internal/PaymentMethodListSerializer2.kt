/*
 * Serializes lists of PaymentMethodType by delegating to a ListSerializer built over
 * PaymentMethodTypeSerializer. Because of this, one unreadable element makes the whole list fail
 * with UnknownTypeException rather than being skipped.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PaymentMethodListSerializer2 : KSerializer<List<PaymentMethodType>> {
    private val listSerializer = ListSerializer(PaymentMethodTypeSerializer)

    /**
     * The descriptor is the list serializer's own, so formats see an ordinary list of payment
     * method types.
     */
    override val descriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<PaymentMethodType> {
        return listSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: List<PaymentMethodType>) {
        listSerializer.serialize(encoder, value)
    }
}
