/*
 * Serializes a list of PassInfo by handing every call to a list serializer with a contextual
 * element serializer. Each element's serializer is therefore looked up at runtime in the
 * serializers module of the Json instance in use, and encoding fails if no serializer is
 * registered there.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.PassInfo
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PassInfoListSerializer : KSerializer<List<PassInfo>> {
    private val delegate = ListSerializer(ContextualSerializer(PassInfo::class))
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder) = delegate.deserialize(decoder)
    override fun serialize(encoder: Encoder, value: List<PassInfo>) {
        delegate.serialize(encoder, value)
    }
}
