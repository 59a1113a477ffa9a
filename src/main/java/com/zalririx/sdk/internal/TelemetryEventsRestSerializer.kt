package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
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

/**
 * Serializes a structure with one required element, "events", at index 0.
 */
@OptIn(InternalSerializationApi::class)
internal object TelemetryEventsRestSerializer : GeneratedSerializer<TelemetryEventsRest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.zalririx.sdk.internal.adapters.https.adapters.TelemetryEventsRest", this, 1
    ).apply { addElement("events", false) }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(TelemetryEventsRest.childSerializers[0].value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): TelemetryEventsRest {
        val input = decoder.beginStructure(descriptor)
        val serializers = TelemetryEventsRest.childSerializers
        // Bit 0 records whether "events" was read. Sequential decoding assumes it is always
        // present.
        var bitMask0 = 1
        var events: List<TelemetryEvent>? = null
        if (input.decodeSequentially()) {
            events = input.decodeSerializableElement(
                descriptor, 0, serializers[0].value as DeserializationStrategy<List<TelemetryEvent>>, null
            )
        } else {
            var done = false
            // Cleared so that a missing "events" key reaches the constructor with bit 0 unset.
            bitMask0 = 0
            while (!done) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        // -1 is the decoder's end-of-structure marker.
                        done = true
                    }
                    0 -> {
                        // The previous value is handed to the decoder in case the key appears more
                        // than once.
                        events = input.decodeSerializableElement(
                            descriptor, 0, serializers[0].value as DeserializationStrategy<List<TelemetryEvent>>, events
                        )
                        bitMask0 = 1
                    }
                    else -> {
                        // Any element other than "events" fails decoding.
                        throw UnknownFieldException(index)
                    }
                }
            }
        }
        input.endStructure(descriptor)
        return TelemetryEventsRest(bitMask0, events)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: TelemetryEventsRest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor, 0,
            TelemetryEventsRest.childSerializers[0].value as SerializationStrategy<List<TelemetryEvent>>,
            value.events
        )
        output.endStructure(descriptor)
    }
}
