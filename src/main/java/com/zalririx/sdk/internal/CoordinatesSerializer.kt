/*
 * Serializes Coordinates as a two-element JSON number array with longitude first. The double-array
 * serializer is reused in both directions, so the wire shape is a plain array, not an object.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.Coordinates
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [Coordinates] that represent coordinates as a JSON array.
 */
@OptIn(ExperimentalSerializationApi::class)
internal object CoordinatesSerializer : KSerializer<Coordinates> {
    private val doubleArraySerializer = DoubleArraySerializer()

    /**
     * Wraps the double-array descriptor under the serial name "Coordinates", so schema consumers
     * see an array of doubles.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("Coordinates", doubleArraySerializer.descriptor)

    override fun deserialize(decoder: Decoder): Coordinates {
        // Order in array: longitude, latitude.
        val doubleArray = decoder.decodeSerializableValue(doubleArraySerializer)
        // Element 1 (latitude) goes in as the first constructor argument and element 0 (longitude)
        // as the second. For example, [13.4, 52.5] yields 52.5 then 13.4. Extra elements are
        // ignored, and fewer than two throw an index exception.
        return Coordinates(doubleArray[1], doubleArray[0])
    }

    override fun serialize(encoder: Encoder, value: Coordinates) {
        // Order in array: longitude, latitude.
        encoder.encodeSerializableValue(doubleArraySerializer, doubleArrayOf(value.longitude, value.latitude))
    }
}
