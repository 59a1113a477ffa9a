/*
 * Encodes and decodes ForgottenCheckout as a five-element structure named forgottenCheckout. The
 * elements are journeyId, stationsToKeep, email, an optional comment and partnerData. The
 * descriptor fixes the element indices that both directions use. The list and map elements take
 * their serializers from ForgottenCheckout.childSerializers at positions 1 and 4. Decoding records
 * which elements were read in a bitmask, which is passed to the ForgottenCheckout constructor
 * along with the values. Encoding writes the elements in index order.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object ForgottenCheckoutSerializer : GeneratedSerializer<ForgottenCheckout> {
    /**
     * The order of addElement calls defines indices 0 to 4. Every index used in childSerializers,
     * deserialize and serialize must match this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("forgottenCheckout", this, 5).apply {
        addElement("journeyId", false)
        addElement("stationsToKeep", false)
        addElement("email", false)
        // Only comment is marked optional, so it alone may be absent from the input.
        addElement("comment", true)
        addElement("partnerData", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val lazyChildren = ForgottenCheckout.childSerializers
        // The array order mirrors the descriptor. comment uses the nullable String serializer, so
        // a null can be read and written.
        return arrayOf(String.serializer(), lazyChildren[1].value, String.serializer(), String.serializer().nullable, lazyChildren[4].value
        )
    }

    override fun deserialize(decoder: Decoder): ForgottenCheckout {
        val descriptor = this.descriptor

        val composite = decoder.beginStructure(descriptor)
        val lazyChildren = ForgottenCheckout.childSerializers

        var index = 0
        // Bit n is set when element n has been read. For example, reading only journeyId and email
        // gives 1 or 4 = 5.
        var bitMask = 0
        var journeyId: String? = null
        var stationsToKeep: List<String>? = null
        var email: String? = null
        var comment: String? = null
        var partnerData: Map<String, String>? = null


        // When the format guarantees that all elements arrive in order, this path reads indices 0
        // to 4 directly without asking which index comes next.
        when (composite.decodeSequentially()) {
            true -> {
                journeyId = composite.decodeStringElement(descriptor, index++)
                stationsToKeep = composite.decodeSerializableElement(descriptor, index++, lazyChildren[1].value as DeserializationStrategy<List<String>>, null)
                email = composite.decodeStringElement(descriptor, index++)
                comment = composite.decodeNullableSerializableElement(descriptor, index++, String.serializer(), null)
                partnerData = composite.decodeSerializableElement(descriptor, index++, lazyChildren[4].value as DeserializationStrategy<Map<String, String>>, null)

                // 31 is binary 11111, meaning all five elements were read.
                bitMask = 31
            }
            else -> while (index != -1) {
                // Asks for the next present index until the decoder returns -1 for the end of the
                // structure. Elements may come in any order or be missing, and any index outside 0
                // to 4 throws UnknownFieldException.
                when (composite.decodeElementIndex(descriptor).also { index = it }) {
                    0 -> {
                        journeyId = composite.decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        // The previous value is passed in, so a repeated key can be merged with or
                        // replace the earlier one, as the decoder decides.
                        stationsToKeep = composite.decodeSerializableElement(descriptor, 1, lazyChildren[1].value as DeserializationStrategy<List<String>>, stationsToKeep)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        email = composite.decodeStringElement(descriptor, 2)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        comment = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), comment)
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        partnerData = composite.decodeSerializableElement(descriptor, 4, lazyChildren[4].value as DeserializationStrategy<Map<String, String>>, partnerData)
                        bitMask = bitMask or 16
                    }
                    -1 -> index = -1
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Elements that were never read stay null here. The bitmask goes to the constructor
        // alongside them.
        return ForgottenCheckout(bitMask, journeyId, stationsToKeep, email, comment, partnerData)
    }

    override fun serialize(encoder: Encoder, value: ForgottenCheckout) {
        val descriptor = this.descriptor

        val composite = encoder.beginStructure(descriptor)
        val lazyChildren = ForgottenCheckout.childSerializers
        var index = 0
        composite.encodeStringElement(descriptor, index++, value.journeyId)
        composite.encodeSerializableElement(descriptor, index++, lazyChildren[1].value as SerializationStrategy<List<String>>, value.stationsToKeep)
        composite.encodeStringElement(descriptor, index++, value.email)
        // A null comment is written only when the format asks for defaults to be encoded. A
        // non-null comment is always written.
        if (composite.shouldEncodeElementDefault(descriptor, index) || value.comment != null) {
            composite.encodeNullableSerializableElement(descriptor, index, String.serializer(), value.comment)
        }
        // The index advances whether or not comment was written, so partnerData stays at index 4.
        index++
        composite.encodeSerializableElement(descriptor, index, lazyChildren[4].value as SerializationStrategy<Map<String, String>>, value.partnerData)

        composite.endStructure(descriptor)
    }
}
