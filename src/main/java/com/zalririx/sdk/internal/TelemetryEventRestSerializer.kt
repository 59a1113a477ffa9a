/*
 * Serializes TelemetryEventRest as a structure of three required fields, type, createdAt and data,
 * with createdAt through InstantSerializer and the other two as strings. The descriptor built at
 * init fixes the names and indices 0 to 2 that both directions rely on. Decoding takes a
 * fixed-order path when the decoder allows it, and otherwise reads fields by index in any order
 * while tracking which it has seen in a bit mask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object TelemetryEventRestSerializer : GeneratedSerializer<TelemetryEventRest> {

    override val descriptor: SerialDescriptor

    init {
        // Three elements, each added with optional false, so all three must be present when
        // decoding.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.zalririx.sdk.internal.adapters.https.adapters.TelemetryEventRest", this, 3)
        pluginGeneratedSerialDescriptor.addElement("type", false)
        pluginGeneratedSerialDescriptor.addElement("createdAt", false)
        pluginGeneratedSerialDescriptor.addElement("data", false)
        descriptor = pluginGeneratedSerialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match element indices 0, 1 and 2.
        return arrayOf(StringSerializer, InstantSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): TelemetryEventRest {
        val descr: SerialDescriptor = descriptor
        val beginStructure = decoder.beginStructure(descr)
        // Sequential decoders deliver fields in index order, so the mask and loop below are not
        // needed.
        if (beginStructure.decodeSequentially()) {
            val decodeStringElement = beginStructure.decodeStringElement(descr, 0)
            val instant = beginStructure.decodeSerializableElement(descr, 1, InstantSerializer, null)
            val data = beginStructure.decodeStringElement(descr, 2)
            beginStructure.endStructure(descr)
            return TelemetryEventRest(decodeStringElement, instant, data)
        }
        // i is the seen-field mask: bit 1 for type, 2 for createdAt, 4 for data.
        var z = true
        var i = 0
        var str: String? = null
        var str2: String? = null
        var instant2: Instant? = null
        while (z) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descr)
            // -1 is the decoder's end-of-structure signal.
            if (decodeElementIndex == -1) {
                z = false
            } else if (decodeElementIndex == 0) {
                str2 = beginStructure.decodeStringElement(descr, 0)
                i = i or 1
            } else if (decodeElementIndex == 1) {
                // The earlier instant is passed as previous value; for a repeated string field the
                // later value simply wins.
                instant2 = beginStructure.decodeSerializableElement(descr, 1, InstantSerializer, instant2)
                i = i or 2
            } else if (decodeElementIndex == 2) {
                str = beginStructure.decodeStringElement(descr, 2)
                i = i or 4
            } else {
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descr)
        // A field never seen keeps its bit clear, e.g. no data gives mask 3, and fails with its name.
        if (i != 7) throwMissingFieldException(i, 7, descr)
        // Mask 7 means all three fields were read, so none of these is still null.
        return TelemetryEventRest(str2!!, instant2!!, str!!)
    }

    /**
     * Fields are written in index order, matching the sequential decode path.
     */
    override fun serialize(encoder: Encoder, value: TelemetryEventRest) {
        val descr: SerialDescriptor = descriptor
        val beginStructure = encoder.beginStructure(descr)
        beginStructure.encodeStringElement(descr, 0, value.type)
        beginStructure.encodeSerializableElement(descr, 1, InstantSerializer, value.createdAt)
        beginStructure.encodeStringElement(descr, 2, value.data)
        beginStructure.endStructure(descr)
    }
}
