/*
 * Serializes lists of Traveller polymorphically by sending encoding, decoding and the descriptor
 * to one ListSerializer that is built once.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.Traveller
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TravellerListSerializer : KSerializer<List<Traveller>> {

    /**
     * PolymorphicSerializer writes each element with its concrete subclass's registered serializer
     * plus a type discriminator, so that subclass must be registered in the serializers module.
     */
    private val serializer = kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(Traveller::class))

    override fun deserialize(decoder: Decoder): List<Traveller> = serializer.deserialize(decoder)

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: List<Traveller>) {
        serializer.serialize(encoder, value)
    }
}
