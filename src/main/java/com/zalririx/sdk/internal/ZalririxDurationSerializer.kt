package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes Duration as a plain long of milliseconds under the primitive name ZalririxDuration: a
 * 90-second duration is written as 90000 and read back through Duration.ofMillis, so precision
 * finer than a millisecond is not kept.
 */
internal object ZalririxDurationSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ZalririxDuration", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Duration {
        val durationLong = decoder.decodeLong()
        return Duration.ofMillis(durationLong)
    }

    override fun serialize(encoder: Encoder, value: Duration) =
        encoder.encodeLong(value.toMillis())
}
