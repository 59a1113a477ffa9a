/*
 * Provides a list serializer that takes its encoding and descriptor from the standard
 * ListSerializer and skips elements of unknown type when decoding.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.utils.UnknownTypeException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray

// Decodes a JSON array element by element and drops elements of an unknown type.
internal class LenientListSerializer(
    private val elementSerializer: KSerializer<Any>
) : KSerializer<List<Any>> {

    private val listSerializer: KSerializer<List<Any>> = kotlinx.serialization.builtins.ListSerializer(
        elementSerializer = elementSerializer,
    )

    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<Any>) = listSerializer.serialize(encoder = encoder, value = value)

    override fun deserialize(decoder: Decoder): List<Any> {
        // Decoding works only with a JSON decoder; any other decoder fails this cast with
        // ClassCastException.
        decoder as JsonDecoder
        return decoder.decodeJsonElement().jsonArray.mapNotNull { element ->
            try {
                // Each element is decoded on its own with the decoder's Json configuration. Only
                // UnknownTypeException drops an element, so [a, unknown, b] yields [a, b], and
                // other errors still propagate.
                decoder.json.decodeFromJsonElement(deserializer = elementSerializer, element = element)
            } catch (unknownTypeException: UnknownTypeException) {
                null
            }
        }
    }
}
