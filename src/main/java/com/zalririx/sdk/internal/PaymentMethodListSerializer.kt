/*
 * Serializes a list of PaymentMethod by delegating to a list serializer with a contextual element
 * serializer. Each element's concrete serializer is therefore looked up for PaymentMethod in the
 * serializers module at encode or decode time.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PaymentMethodListSerializer : KSerializer<List<PaymentMethod>> {
    /**
     * Encoding or decoding fails if no contextual serializer for PaymentMethod is registered in
     * the module in use.
     */
    private val listSerializer = kotlinx.serialization.builtins.ListSerializer(ContextualSerializer(PaymentMethod::class))

    override fun deserialize(decoder: Decoder): List<PaymentMethod> = listSerializer.deserialize(decoder)
    override val descriptor: SerialDescriptor = listSerializer.descriptor
    override fun serialize(encoder: Encoder, value: List<PaymentMethod>) = listSerializer.serialize(encoder, value)
}
