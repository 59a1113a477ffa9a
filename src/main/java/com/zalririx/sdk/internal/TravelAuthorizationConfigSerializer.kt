/*
 * Serializes TravelAuthorizationConfigRest as a three-element structure. fareType and classLevel
 * go through the class's lazily held child serializers, and showClassLevel goes through the
 * boolean element calls. Decoding handles both the sequential protocol, which reads all three
 * elements in order, and the indexed protocol, where elements come in any order and each one read
 * sets a bit in a mask. The mask and values go to the class's mask-taking constructor. Encoding
 * always writes all three elements. The file-level suppressions and opt-in give access to internal
 * serialization APIs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ClassLevelConfigRequirementRest
import com.zalririx.sdk.internal.domains.FareTypeConfigRequirementRest
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TravelAuthorizationConfigSerializer : GeneratedSerializer<TravelAuthorizationConfigRest> {
    /**
     * Three elements, each added as not optional; indexes 0, 1 and 2 must match those used in
     * childSerializers, deserialize and serialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zalririx.sdk.internal.TravelAuthorizationConfigRest", this, 3).apply {
            addElement("fareType", false)
            addElement("classLevel", false)
            addElement("showClassLevel", false)
        }

    /**
     * Order follows the descriptor indexes; .value on the first two forces the class's lazily
     * created serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            TravelAuthorizationConfigRest.childSerializers[0].value as KSerializer<*>,
            TravelAuthorizationConfigRest.childSerializers[1].value as KSerializer<*>,
            BooleanSerializer
        )
    }

    override fun deserialize(decoder: Decoder): TravelAuthorizationConfigRest {
        val composite = decoder.beginStructure(descriptor)
        // bit mask of the decoded elements
        var seenMask = 0

        var fareType: FareTypeConfigRequirementRest? = null
        var classLevel: ClassLevelConfigRequirementRest? = null
        // Keeps false if the element is never decoded, as do the two null fields above.
        var showClassLevel: Boolean = false

        // The sequential protocol reads every element in declared order without asking for
        // indexes, so the mask is set straight to 7 (binary 111, all three seen).
        if (composite.decodeSequentially()) { // sequential decoding protocol
            fareType = composite.decodeSerializableElement(
                descriptor, 0, TravelAuthorizationConfigRest.childSerializers[0].value as DeserializationStrategy<FareTypeConfigRequirementRest>, fareType
            )
            classLevel = composite.decodeSerializableElement(
                descriptor, 1, TravelAuthorizationConfigRest.childSerializers[1].value as DeserializationStrategy<ClassLevelConfigRequirementRest>, classLevel
            )
            showClassLevel = composite.decodeBooleanElement(descriptor, 2)
            seenMask = 7
        } else {
            while (true) {
                // Example: an input with showClassLevel and then fareType yields index 2 and then
                // index 0, so the mask becomes 4 or 1 = 5 and classLevel stays null. Any index
                // outside 0 to 2 throws UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    // The format returns DECODE_DONE once no more elements remain, which ends the
                    // loop.
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // The current fareType is passed as the previous value; it is null unless
                        // this element has already been read.
                        fareType = composite.decodeSerializableElement(
                            descriptor, 0, TravelAuthorizationConfigRest.childSerializers[0].value as DeserializationStrategy<FareTypeConfigRequirementRest>, fareType
                        )
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        classLevel = composite.decodeSerializableElement(
                            descriptor, 1, TravelAuthorizationConfigRest.childSerializers[1].value as DeserializationStrategy<ClassLevelConfigRequirementRest>, classLevel
                        )
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        showClassLevel = composite.decodeBooleanElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure must follow all element reads so the decoder can finish the structure
        // before the caller continues.
        composite.endStructure(descriptor)

        // The mask is passed first, ahead of the decoded values.
        return TravelAuthorizationConfigRest(seenMask, fareType, classLevel, showClassLevel)
    }

    override fun serialize(encoder: Encoder, value: TravelAuthorizationConfigRest) {
        val composite = encoder.beginStructure(descriptor)

        // Each element is written in index order, whatever its value, with the same child
        // serializers used for reading.
        composite.encodeSerializableElement(
            descriptor, 0, TravelAuthorizationConfigRest.childSerializers[0].value as SerializationStrategy<FareTypeConfigRequirementRest>, value.fareType
        )
        composite.encodeSerializableElement(
            descriptor, 1, TravelAuthorizationConfigRest.childSerializers[1].value as SerializationStrategy<ClassLevelConfigRequirementRest>, value.classLevel
        )
        composite.encodeBooleanElement(descriptor, 2, value.showClassLevel)

        // Closes the structure opened by beginStructure; it must come after all element writes.
        composite.endStructure(descriptor)
    }
}
