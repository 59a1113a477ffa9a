package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Every member delegates to the given serializer and is final. Subclasses can add behaviour but
 * cannot change encoding or the descriptor.
 */
internal open class SerializerWrapper(kSerializer: KSerializer<Any?>) : KSerializer<Any?> {
    private val serializer = kSerializer
    final override val descriptor = serializer.descriptor

    final override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)

    final override fun serialize(encoder: Encoder, value: Any?) = encoder.encodeSerializableValue(serializer, value)
}
