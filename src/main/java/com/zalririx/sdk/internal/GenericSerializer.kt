/*
 * Converts GenericSupportRequest to and from a four-element structure. The elements are the string
 * subject, email and comment, plus partnerData, which uses the serializer at index 3 of the
 * request's childSerializers. Decoding stores each element in a nullable local and sets one bit
 * per element read, then passes the mask and values to the request constructor. Encoding writes
 * all four elements in index order.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object GenericSerializer : GeneratedSerializer<GenericSupportRequest> {
    /**
     * The indices 0 to 3 fixed here must match childSerializers and the element numbers used in
     * both directions; false marks each element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("generic", this, 4).also {
        it.addElement("subject", false)
        it.addElement("email", false)
        it.addElement("comment", false)
        it.addElement("partnerData", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer, GenericSupportRequest.childSerializers[3].value)

    override fun deserialize(decoder: Decoder): GenericSupportRequest {
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: Map<String, String>? = null
        val input = decoder.beginStructure(descriptor)
        val serializers = GenericSupportRequest.childSerializers
        // When the format reports elements in order, all four are read in one pass and 0xf sets
        // bits 0 to 3 at once.
        if (input.decodeSequentially()) {
            local0 = input.decodeStringElement(descriptor, 0)
            local1 = input.decodeStringElement(descriptor, 1)
            local2 = input.decodeStringElement(descriptor, 2)
            local3 = input.decodeSerializableElement(descriptor, 3, serializers[3].value, null)
            bitMask0 = 0xf
        } else {
            var local21 = true
            while (local21) {
                // Otherwise elements may come in any order or be missing. The bits are 1 for
                // subject, 2 for email, 4 for comment and 8 for partnerData, so input with only
                // subject and comment leaves the mask at 5.
                when (val local4 = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> local21 = false
                    0 -> {
                        local0 = input.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        local1 = input.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        local2 =
                            input.decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        // The value already read, if any, is given to the decoder as the previous
                        // value to build on.
                        local3 = input.decodeSerializableElement(descriptor, 3, serializers[3].value, local3)
                        bitMask0 = bitMask0 or 8
                    }
                    else -> throw UnknownFieldException(local4)
                }
            }
        }
        // Ends the structure only after the loop or the sequential reads have consumed the
        // elements.
        input.endStructure(descriptor)
        return GenericSupportRequest(bitMask0, local0, local1, local2, local3)
    }

    override fun serialize(encoder: Encoder, value: GenericSupportRequest) {
        val output = encoder.beginStructure(descriptor)
        val serializers = GenericSupportRequest.childSerializers
        output.encodeStringElement(descriptor, 0, value.subject)
        output.encodeStringElement(descriptor, 1, value.email)
        output.encodeStringElement(descriptor, 2, value.comment)
        output.encodeSerializableElement(descriptor, 3, serializers[3].value, value.partnerData)
        output.endStructure(descriptor)
    }
}
