/*
 * Converts BeOutHttpAdapterImpl.BeOutStatusRest to and from a kotlinx.serialization format as a
 * five-field structure: status, updatedAt, countdownDuration, trackerId and userId. The descriptor
 * fixes each element's name and index (0 to 4), and deserialize uses those indices to send each
 * field to its serializer. childSerializers lists the same serializers in the same order. Decoding
 * fills nullable locals and then builds the object. Encoding hands the field writes to the class's
 * writeSelf between beginStructure and endStructure.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BeOutStatusRestSerializer : GeneratedSerializer<BeOutHttpAdapterImpl.BeOutStatusRest> {
    /**
     * All five elements are registered as not optional (false), so every one must appear in the
     * input; the order of the addElement calls sets the indices that deserialize matches on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl.BeOutStatusRest", this, 5).apply {
        addElement("status", false)
        addElement("updatedAt", false)
        addElement("countdownDuration", false)
        addElement("trackerId", false)
        addElement("userId", false)
    }

    /**
     * Index 0 takes its serializer from the class's own childSerializers table, and the entries
     * must stay in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(BeOutHttpAdapterImpl.BeOutStatusRest.childSerializers[0].value, InstantSerializer, ZalririxDurationSerializer, TrackerIdSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): BeOutHttpAdapterImpl.BeOutStatusRest {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val serializers = BeOutHttpAdapterImpl.BeOutStatusRest.childSerializers
        var status: BeOutInOutStatus? = null
        var updatedAt: Instant? = null
        var countdownDuration: Duration? = null
        var trackerId: TrackerId? = null
        var userId: String? = null
        // Formats that report sequential decoding deliver the elements in descriptor order, so
        // each field is read once by its fixed index.
        if (compositeDecoder.decodeSequentially()) {
            status = compositeDecoder.decodeSerializableElement(descriptor, 0, serializers[0].value)
            updatedAt = compositeDecoder.decodeSerializableElement(descriptor, 1, InstantSerializer)
            countdownDuration = compositeDecoder.decodeSerializableElement(descriptor, 2, ZalririxDurationSerializer)
            trackerId = compositeDecoder.decodeSerializableElement(descriptor, 3, TrackerIdSerializer)
            userId = compositeDecoder.decodeStringElement(descriptor, 4)
        } else {
            var flag = true
            while (flag) {
                // Otherwise the format reports each element's index as it arrives, so fields may
                // come in any order until DECODE_DONE ends the loop; any index outside 0..4 throws
                // UnknownFieldException.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    0 -> {
                        // The earlier value is passed along, so a key that appears twice is
                        // decoded with the first result available to the serializer.
                        status = compositeDecoder.decodeSerializableElement(descriptor, 0, serializers[0].value, status)
                    }
                    1 -> {
                        updatedAt = compositeDecoder.decodeSerializableElement(descriptor, 1, InstantSerializer, updatedAt)
                    }
                    2 -> {
                        countdownDuration = compositeDecoder.decodeSerializableElement(descriptor, 2, ZalririxDurationSerializer, countdownDuration)
                    }
                    3 -> {
                        trackerId = compositeDecoder.decodeSerializableElement(descriptor, 3, TrackerIdSerializer, trackerId)
                    }
                    4 -> {
                        userId = compositeDecoder.decodeStringElement(descriptor, 4)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Each !! throws NullPointerException if its field never appeared in the input, so a
        // partly filled object is never returned.
        return BeOutHttpAdapterImpl.BeOutStatusRest(
            status = status!!,
            updatedAt = updatedAt!!,
            countdownDuration = countdownDuration!!,
            trackerId = trackerId!!,
            userId = userId!!
        )
    }

    override fun serialize(encoder: Encoder, value: BeOutHttpAdapterImpl.BeOutStatusRest) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BeOutHttpAdapterImpl.BeOutStatusRest.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
