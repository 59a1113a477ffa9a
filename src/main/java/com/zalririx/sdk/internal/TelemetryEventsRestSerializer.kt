/*
 * Encodes and decodes TelemetryEventsRest as a structure with one required element, "events",
 * which is a list of TelemetryEventRest. It implements GeneratedSerializer by hand, and the
 * file-level suppression gives it access to internal kotlinx.serialization helpers. Decoding reads
 * the single element directly when the decoder allows sequential decoding. Otherwise it loops over
 * element indices and records in a bit mask whether "events" was seen, failing when it never was.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

@OptIn(InternalSerializationApi::class)
internal object TelemetryEventsRestSerializer : GeneratedSerializer<TelemetryEventsRest> {
    /** The serializer of "events", made on first use. */
    private val childSerializers = arrayOf(lazy { ListSerializer(TelemetryEventRest.serializer()) })

    /**
     * The single element is added as non-optional, so its descriptor index is 0 and it must be
     * present.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.zalririx.sdk.internal.adapters.https.adapters.TelemetryEventsRest", this, 1
    ).apply { addElement("events", false) }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(childSerializers[0].value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): TelemetryEventsRest {
        val input = decoder.beginStructure(descriptor)
        val serializers = childSerializers
        // The mask starts at 1 because the sequential path always reads element 0.
        var bitMask0 = 1
        var events: List<TelemetryEventRest>? = null
        if (input.decodeSequentially()) {
            events = input.decodeSerializableElement(
                descriptor, 0, serializers[0].value as DeserializationStrategy<List<TelemetryEventRest>>, null
            )
        } else {
            var done = false
            // In indexed mode nothing has been seen yet, so the mask is cleared until index 0
            // arrives.
            bitMask0 = 0
            while (!done) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        done = true
                    }
                    0 -> {
                        // The earlier value is passed as the previous one, so a repeated key is
                        // handed to the decoder with what was already read.
                        events = input.decodeSerializableElement(
                            descriptor, 0, serializers[0].value as DeserializationStrategy<List<TelemetryEventRest>>, events
                        )
                        bitMask0 = 1
                    }
                    else -> {
                        // Any index other than 0 or end-of-structure is a field this type does not
                        // declare.
                        throw UnknownFieldException(index)
                    }
                }
            }
        }
        input.endStructure(descriptor)
        // If "events" never appeared, the mask is 0 against the required 1, and a missing-field
        // exception names the element.
        if (bitMask0 != 1) throwMissingFieldException(bitMask0, 1, descriptor)
        // events is non-null here because the mask becomes 1 only after events has been assigned.
        return TelemetryEventsRest(events!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: TelemetryEventsRest) {
        val output = encoder.beginStructure(descriptor)
        // The events list is always written, since the element is required.
        output.encodeSerializableElement(
            descriptor, 0,
            childSerializers[0].value as SerializationStrategy<List<TelemetryEventRest>>,
            value.events
        )
        output.endStructure(descriptor)
    }
}
