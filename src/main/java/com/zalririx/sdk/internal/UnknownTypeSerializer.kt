/*
 * Kotlinx serializer for Nothing that fails in both directions, throwing the same
 * UnknownTypeException from deserialize and from serialize.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.utils.UnknownTypeException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class UnknownTypeSerializer : KSerializer<Nothing> {
    /**
     * One exception instance is created for each serializer and rethrown on every call, so its
     * stack trace shows where the serializer was built, not where it failed.
     */
    private val exception = UnknownTypeException("unknown type")

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("Nothing")

    override fun deserialize(decoder: Decoder): Nothing {
        throw this.exception
    }

    override fun serialize(encoder: Encoder, value: Nothing) {
        throw this.exception
    }
}
