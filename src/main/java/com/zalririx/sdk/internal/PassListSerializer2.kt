/*
 * Reads and writes lists of PassRest by delegating the descriptor and both directions to one list
 * serializer whose elements are polymorphic over PassRest.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PassListSerializer2 : KSerializer<List<PassRest>> {

    /**
     * Each element is matched by its runtime type, so PassRest subclasses must be registered in
     * the format's serializers module.
     */
    private val passListSerializer = ListSerializer(kotlinx.serialization.PolymorphicSerializer(PassRest::class))

    override val descriptor: SerialDescriptor get() = passListSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<PassRest> {
        return passListSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: List<PassRest>) =
        passListSerializer.serialize(encoder, value)

}
