/*
 * Converts Beacon values to and from kotlinx.serialization formats through a hand-built class
 * descriptor with seven elements in a fixed index order, from uuid at 0 to accuracy at 6.
 * serialize writes every element by index. deserialize either reads all elements in index order or
 * loops over the indices the decoder reports, then requires uuid and proximity to be present. The
 * indices used in descriptor, childSerializers, deserialize and serialize must stay in step,
 * because a format that writes by index would otherwise place values in the wrong field.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BeaconSerializer : GeneratedSerializer<Beacon> {
    /**
     * The serial name and element names are what formats such as JSON use as the type name and
     * keys, and the position of each element call fixes its index.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zalririx.sdk.internal.services.beacons.Beacon") {
            element("uuid", String.serializer().descriptor)
            element("major", Int.serializer().descriptor)
            element("minor", Int.serializer().descriptor)
            element("rssi", Int.serializer().descriptor)
            // Marking txPower optional lets an input omit it, in which case deserialize leaves it
            // null.
            element("txPower", Int.serializer().nullable.descriptor, isOptional = true)
            element("proximity", String.serializer().descriptor)
            element("accuracy", Double.serializer().descriptor)
        }

    /**
     * The serializers are listed in the same index order as the descriptor elements, with txPower
     * as a nullable Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer().nullable,
            String.serializer(),
            Double.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): Beacon {
        // Every element read goes through this composite decoder, and it is closed by endStructure
        // after the last element.
        val c = decoder.beginStructure(descriptor)
        var uuid: String? = null
        var major = 0
        var minor = 0
        var rssi = 0
        var txPower: Int? = null
        var proximity: String? = null
        var accuracy = 0.0
        // When the decoder reports sequential decoding, it guarantees every element arrives in
        // index order, so each one is read directly without asking for indices.
        if (c.decodeSequentially()) {
            uuid = c.decodeStringElement(descriptor, 0)
            major = c.decodeIntElement(descriptor, 1)
            minor = c.decodeIntElement(descriptor, 2)
            rssi = c.decodeIntElement(descriptor, 3)
            // The current txPower, null at this point, is passed as the previous value for the
            // nullable read.
            txPower = c.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), txPower)
            proximity = c.decodeStringElement(descriptor, 5)
            accuracy = c.decodeDoubleElement(descriptor, 6)
        } else {
            var index: Int
            loop@ while (true) {
                // The decoder returns the index of the next element present in the input, or
                // DECODE_DONE when the structure ends, so fields can arrive in any order or be
                // missing.
                index = c.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        break // out of while!
                    }

                    0 -> {
                        uuid = c.decodeStringElement(descriptor, 0)
                    }

                    1 -> {
                        major = c.decodeIntElement(descriptor, 1)
                    }

                    2 -> {
                        minor = c.decodeIntElement(descriptor, 2)
                    }

                    3 -> {
                        rssi = c.decodeIntElement(descriptor, 3)
                    }

                    4 -> {
                        txPower = c.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), txPower)
                    }

                    5 -> {
                        proximity = c.decodeStringElement(descriptor, 5)
                    }

                    6 -> {
                        accuracy = c.decodeDoubleElement(descriptor, 6)
                    }

                    else -> {
                        // Any index outside 0 to 6 stops decoding with an error instead of being
                        // skipped.
                        throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        c.endStructure(descriptor)
        // An absent uuid or proximity fails as a serialization error; absent numeric fields keep
        // their initial zero.
        if (uuid == null || proximity == null) {
            // The descriptor's serial name identifies the type in this message.
            throw SerializationException("A required field is missing for ${descriptor.serialName}")
        }
        return Beacon(uuid, major, minor, rssi, txPower, proximity, accuracy)
    }

    /**
     * Writes all seven elements in index order, and the nullable path lets a null txPower be
     * encoded as the format's null.
     */
    override fun serialize(encoder: Encoder, value: Beacon) {
        val d: CompositeEncoder = encoder.beginStructure(descriptor)
        d.encodeStringElement(descriptor, 0, value.uuid)
        d.encodeIntElement(descriptor, 1, value.major)
        d.encodeIntElement(descriptor, 2, value.minor)
        d.encodeIntElement(descriptor, 3, value.rssi)
        d.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.txPower)
        d.encodeStringElement(descriptor, 5, value.proximity)
        d.encodeDoubleElement(descriptor, 6, value.accuracy)
        d.endStructure(descriptor)
    }
}
