/*
 * Writes and reads a ServerClockTime as a structure of two elements, with source at index 0 and
 * time at index 1. serialize encodes both in that order. deserialize reads them in order when the
 * decoder allows sequential decoding; otherwise it loops over the element indices the decoder
 * reports until it gets -1. Each element read sets a bit in bitMask, but the object is built only
 * if both fields are non-null, and a SerializationException is thrown otherwise. Source uses the
 * first of ServerClockTime's child serializers, and time uses InstantSerializer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
object ServerClockTimeSerializer : GeneratedSerializer<ServerClockTime> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zalririx.sdk.internal.services.clock.ServerClockTime") {
            element("source", ServerClockTimeSource.serializer().descriptor)
            element("time", InstantSerializer.descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ServerClockTime.childSerializers[0].value, InstantSerializer)

    override fun deserialize(decoder: Decoder): ServerClockTime {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val childSerializers = ServerClockTime.childSerializers
        var source: Any? = null
        var bitMask = 0
        var time: Instant? = null
        // In sequential mode the decoder guarantees the elements arrive in declaration order, so
        // no index lookup is needed.
        if (composite.decodeSequentially()) {
            source = composite.decodeSerializableElement(
                desc, 0, childSerializers[0].value as DeserializationStrategy<Any?>, source
            )
            bitMask = bitMask or 1
            time = composite.decodeSerializableElement(desc, 1, InstantSerializer, time)
            bitMask = bitMask or 2
        } else {
            var finished = false
            val kSerializer = childSerializers[0].value as DeserializationStrategy<Any?>
            val kSerializer2 = InstantSerializer
            while (!finished) {
                val index = composite.decodeElementIndex(desc)
                // -1 is the decoder's end-of-structure marker, and any index above 1 is rejected
                // below.
                if (index == -1) {
                    finished = true
                } else if (index == 0) {
                    source = composite.decodeSerializableElement(desc, 0, kSerializer, source)
                    // Infix calls bind left to right, so this is (bitMask or 1) shl 0, which sets
                    // bit 0 just as the sequential path does.
                    bitMask = bitMask or 1 shl 0
                } else if (index == 1) {
                    time = composite.decodeSerializableElement(desc, 1, kSerializer2, time)
                    bitMask = bitMask or 2
                } else {
                    throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // The structure is closed before the null check, so it is ended even when a field is
        // missing and the exception follows.
        composite.endStructure(desc)
        if (source == null || time == null) {
            throw SerializationException("A required field is missing for ${desc.serialName}")
        }
        return ServerClockTime(source as ServerClockTimeSource, time)
    }

    override fun serialize(encoder: Encoder, value: ServerClockTime) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeSerializableElement(
            desc, 0, ServerClockTime.childSerializers[0].value as SerializationStrategy<Any?>, value.source
        )
        composite.encodeSerializableElement(desc, 1, InstantSerializer, value.time)
        composite.endStructure(desc)
    }
}
