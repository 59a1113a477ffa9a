package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOptionFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a nullable TrackerClientOption as a string. Encoding writes value.toString(), so a
 * null value becomes the text null, and decoding hands the string to
 * TrackerClientOptionFactory.fromString, whose result may be null. Round-tripping depends on
 * toString and fromString agreeing on the format.
 */
object TrackerClientOptionSerializer : KSerializer<TrackerClientOption?> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("TrackerClientOption", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TrackerClientOption? {
        return TrackerClientOptionFactory.fromString(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: TrackerClientOption?) {
        encoder.encodeString(value.toString())
    }
}
