/*
 * Serializes a TrackerId as a plain string of its value and rebuilds it with TrackerId.create, so
 * a tracker id appears as a primitive rather than as an object in encoded data.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TrackerIdSerializer : KSerializer<TrackerId> {

  override val descriptor: SerialDescriptor =
          PrimitiveSerialDescriptor("TrackerId", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): TrackerId =
          TrackerId.create(decoder.decodeString())

  override fun serialize(encoder: Encoder, value: TrackerId) {
    return encoder.encodeString(value.value())
  }
}
