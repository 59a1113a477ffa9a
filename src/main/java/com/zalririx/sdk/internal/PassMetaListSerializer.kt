/*
 * Serializes a list of PassMeta by passing every call to a list serializer whose element
 * serializer is resolved contextually.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.PassMeta
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PassMetaListSerializer : KSerializer<List<PassMeta>> {

    /**
     * ContextualSerializer looks up the PassMeta serializer in the format's serializers module at
     * runtime, so encoding and decoding fail if none is registered there.
     */
    private val listSerializer = kotlinx.serialization.builtins.ListSerializer(ContextualSerializer(PassMeta::class))

    override fun deserialize(decoder: Decoder): List<PassMeta> {
        return listSerializer.deserialize(decoder)
    }

    override val descriptor: SerialDescriptor
        get() = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<PassMeta>) {
        listSerializer.serialize(encoder, value)
    }
}
