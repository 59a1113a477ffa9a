/*
 * Serializes lists of JourneyV3.Pass polymorphically: every element goes through a
 * PolymorphicSerializer for Pass, so each concrete subclass is resolved at run time, and all three
 * members forward to that list delegate.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PassListSerializer : KSerializer<List<JourneyV3.Pass>> {
  val delegate = ListSerializer(
    kotlinx.serialization.PolymorphicSerializer(JourneyV3.Pass::class)
  )

  override fun deserialize(decoder: Decoder): List<JourneyV3.Pass> = delegate.deserialize(decoder)
  override fun serialize(encoder: Encoder, value: List<JourneyV3.Pass>) = delegate.serialize(encoder, value)
  override val descriptor: SerialDescriptor
    get() = delegate.descriptor
}
