/*
 * Delegates all serialization to a wrapped serializer of unknown type, cast once to
 * KSerializer<T>. A mismatched type surfaces only when values are actually encoded or decoded.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal open class SerializerWrapper<T>(kSerializer: KSerializer<*>) : KSerializer<T> {
    @Suppress("UNCHECKED_CAST")
    private val serializer = kSerializer as KSerializer<T>
    final override val descriptor = serializer.descriptor

    final override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)

    final override fun serialize(encoder: Encoder, value: T) = encoder.encodeSerializableValue(serializer, value)
}
