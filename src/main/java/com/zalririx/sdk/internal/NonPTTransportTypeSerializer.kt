/*
 * Reads a non-public-transport type from a plain string and maps any value it does not know to
 * UNKNOWN; writing this type is refused.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 *  Rest serializer to allow unknown NonPTTransport values.
 */
internal object NonPTTransportTypeSerializer : KSerializer<NonPTTransportType> {
    /**
     * A primitive STRING descriptor makes formats treat the value as a bare string, not as an
     * object.
     */
    override val descriptor = PrimitiveSerialDescriptor("NonPTTransportType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: NonPTTransportType) {
        // error throws IllegalStateException, so any attempt to encode this type fails.
        error("Not meant to be serialized")
    }

    override fun deserialize(decoder: Decoder): NonPTTransportType {
        // Matching is exact and case-sensitive: "Car", an empty string or any new value all map to
        // UNKNOWN instead of failing.
        return when (decoder.decodeString()) {
            "pedestrian" -> NonPTTransportType.PEDESTRIAN
            "car" -> NonPTTransportType.CAR
            else -> NonPTTransportType.UNKNOWN
        }
    }
}
