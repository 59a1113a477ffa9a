/*
 * Serializes a CommunityId by converting it to a CommunityIdRest and delegating to that class's
 * serializer, so the encoded shape is CommunityIdRest's in both directions.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CommunityIdSerializer : KSerializer<CommunityId> {

  override val descriptor: SerialDescriptor = CommunityIdRest.serializer().descriptor

  override fun deserialize(decoder: Decoder): CommunityId {
    // The decoded CommunityIdRest is returned as is, which compiles only because it is itself a
    // CommunityId.
    val result: CommunityIdRest = decoder.decodeSerializableValue(CommunityIdRest.serializer())
    return result
  }

  override fun serialize(encoder: Encoder, value: CommunityId) {
    encoder.encodeSerializableValue(CommunityIdRest.serializer(), CommunityIdRest(value.value()))
  }
}
