/*
 * Converts an Instant to and from a single long of epoch milliseconds. Encoding writes
 * toEpochMilli, and decoding rebuilds the value with ofEpochMilli.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer2: KSerializer<Instant> {
    /**
     * The descriptor declares a primitive LONG, so formats write a bare number rather than a
     * structured object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Instant", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Instant {
        val milliseconds = decoder.decodeLong()
        return Instant.ofEpochMilli(milliseconds)
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeLong(value.toEpochMilli())
    }
}
