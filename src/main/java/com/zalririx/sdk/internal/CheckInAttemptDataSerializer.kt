/*
 * Serializes and deserializes CheckInAttemptData as a structure with one required element,
 * serverClockTime, and hands the element's own encoding to ServerClockTimeSerializer. serialize
 * and deserialize must agree on the descriptor's serial name and on element index 0. deserialize
 * accepts either sequential decoding or index-driven decoding, tracks which fields arrived in a
 * bit mask, and rejects input that lacks the element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object CheckInAttemptDataSerializer : GeneratedSerializer<CheckInAttemptData> {
    /**
     * The element is added as non-optional (false), so formats treat serverClockTime as required;
     * the element count 1 passed here must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zalririx.sdk.internal.utils.CheckInAttemptData", this, 1).also {
        it.addElement("serverClockTime", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ServerClockTimeSerializer)

    override fun serialize(encoder: Encoder, value: CheckInAttemptData) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, ServerClockTimeSerializer, value.serverClockTime)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CheckInAttemptData {
        val input = decoder.beginStructure(descriptor)

        var index = 0
        var seenFields = 0
        var serverClockTime: ServerClockSample? = null
        // Formats that promise elements in declaration order let index 0 be read directly, without
        // asking the decoder for indices.
        if (input.decodeSequentially()) {
            serverClockTime = input.decodeSerializableElement(descriptor, 0, ServerClockTimeSerializer, serverClockTime)
            // Bit 0x1 records that serverClockTime was read; without it decoding fails below.
            seenFields = seenFields or 0x1
        } else {
            loop@ while (true) {
                // decodeElementIndex returns the next element's index, or -1 when the structure
                // ends; any other index is not in this descriptor and is rejected.
                index = input.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        serverClockTime = input.decodeSerializableElement(descriptor, 0, ServerClockTimeSerializer, serverClockTime)
                        seenFields = seenFields or 0x1
                    }
                    -1 -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        // Example: input {} leaves seenFields at 0, and 0 != 0x1, so a missing-field exception
        // names serverClockTime; once past this check, serverClockTime has been assigned by one of
        // the branches above.
        if (seenFields != 0x1) throwMissingFieldException(seenFields, 0x1, descriptor)
        return CheckInAttemptData(serverClockTime!!)
    }
}
