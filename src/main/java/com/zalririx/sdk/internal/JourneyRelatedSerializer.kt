/*
 * Reads and writes a JourneyRelated with kotlinx.serialization as a structure of five elements in
 * fixed order: four strings (subject, journeyId, email, comment) and a partnerData map. The map's
 * serializer comes lazily from JourneyRelated.childSerializers. Decoding takes a sequential path
 * when the format allows it and otherwise loops over element indexes, recording each one seen in a
 * bitmask that goes with the values to the JourneyRelated constructor. Encoding always writes all
 * five elements.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
internal object JourneyRelatedSerializer : GeneratedSerializer<JourneyRelated> {
    override val descriptor: SerialDescriptor
    /**
     * This is a getter, so each read goes back to JourneyRelated.childSerializers; only slot 4 is
     * used here, and its Lazy builds the map serializer on first access.
     */
    private val cachedSerializers: Array<Lazy<KSerializer<*>>> get() = JourneyRelated.childSerializers

    init {
        // Every element is added as non-optional, and the order of the addElement calls fixes the
        // indexes 0 to 4 used by serialize and deserialize.
        val serialDesc = PluginGeneratedSerialDescriptor("journeyRelated", this, 5)
        serialDesc.addElement("subject", false)
        serialDesc.addElement("journeyId", false)
        serialDesc.addElement("email", false)
        serialDesc.addElement("comment", false)
        serialDesc.addElement("partnerData", false)
        descriptor = serialDesc
    }

    /**
     * The array must follow the descriptor's element order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,

            cachedSerializers[4].value,
        )
    }

    override fun deserialize(decoder: Decoder): JourneyRelated {
        val localDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(localDescriptor)
        val serializers = cachedSerializers
        var subject: String?
        var journeyId: String?
        var email: String?
        var comment: String?
        var partnerData: Map<String, Any?>?
        var presentMask: Int
        var condition: Boolean
        var index: Int
        // In sequential mode the elements arrive in index order with none missing, so each one is
        // read once and the mask is set to 31, all five bits.
        if (compositeDecoder.decodeSequentially()) {
            subject = compositeDecoder.decodeStringElement(localDescriptor, 0)
            journeyId = compositeDecoder.decodeStringElement(localDescriptor, 1)
            email = compositeDecoder.decodeStringElement(localDescriptor, 2)
            comment = compositeDecoder.decodeStringElement(localDescriptor, 3)
            partnerData = compositeDecoder.decodeSerializableElement(localDescriptor, 4, serializers[4].value as DeserializationStrategy<Any?>, null) as Map<String, Any?>?

            presentMask = 31
        } else {
            subject = null
            journeyId = null
            email = null
            comment = null
            partnerData = null
            condition = true
            presentMask = 0
            // Bit i of presentMask marks element i as read. For input holding only subject and
            // email, the loop ends with mask 1 or 4 = 5, and the other three fields stay null.
            while (condition) {
                // Returns -1 (CompositeDecoder.DECODE_DONE) once the structure has no more
                // elements.
                index = compositeDecoder.decodeElementIndex(localDescriptor)
                when (index) {
                    -1 -> condition = false
                    0 -> {
                        subject = compositeDecoder.decodeStringElement(localDescriptor, 0)
                        presentMask = presentMask or 1
                    }
                    1 -> {
                        journeyId = compositeDecoder.decodeStringElement(localDescriptor, 1)
                        presentMask = presentMask or 2
                    }
                    2 -> {
                        email = compositeDecoder.decodeStringElement(localDescriptor, 2)
                        presentMask = presentMask or 4
                    }
                    3 -> {
                        comment = compositeDecoder.decodeStringElement(localDescriptor, 3)
                        presentMask = presentMask or 8
                    }
                    4 -> {
                        // The map decoded so far is passed as the previous value, so a repeated
                        // partnerData key is decoded with the earlier map available to the
                        // serializer.
                        partnerData = compositeDecoder.decodeSerializableElement(localDescriptor, 4, serializers[4].value, partnerData) as Map<String, Any?>?

                        presentMask = presentMask or 16
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure has to follow the last element, so the decoder closes the structure before
        // the object is built.
        compositeDecoder.endStructure(localDescriptor)
        return JourneyRelated(presentMask, subject, journeyId, email, comment, partnerData)
    }

    override fun serialize(encoder: Encoder, value: JourneyRelated) {
        val localDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(localDescriptor)
        val serializers = cachedSerializers
        compositeEncoder.encodeStringElement(localDescriptor, 0, value.subject)
        compositeEncoder.encodeStringElement(localDescriptor, 1, value.journeyId)
        compositeEncoder.encodeStringElement(localDescriptor, 2, value.email)
        compositeEncoder.encodeStringElement(localDescriptor, 3, value.comment)
        compositeEncoder.encodeSerializableElement(localDescriptor, 4, serializers[4].value as SerializationStrategy<Any?>, value.partnerData)
        compositeEncoder.endStructure(localDescriptor)
    }
}
