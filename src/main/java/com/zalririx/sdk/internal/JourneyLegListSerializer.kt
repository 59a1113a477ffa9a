/*
 * Serializes lists of JourneyLeg by handing every call to one ListSerializer over a
 * PolymorphicSerializer. Each element is encoded and decoded with its runtime subtype, and the
 * descriptor is that list's descriptor.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor

object JourneyLegListSerializer : KSerializer<List<JourneyLeg>> {

    /**
     * Elements resolve polymorphically, so each JourneyLeg subclass must be registered in the
     * format's serializers module.
     */
    private val listSerializer =
        ListSerializer(kotlinx.serialization.PolymorphicSerializer(JourneyLeg::class))

    override val descriptor: SerialDescriptor
        get() = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<JourneyLeg>) {
        listSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder) =
        listSerializer.deserialize(decoder)
}
