/*
 * Base serializer that writes an enum constant as a string, using the @SerialName value on the
 * constant's field when present and its plain name otherwise. Two maps built once in the
 * constructor serve encoding and decoding.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class EnumNameSerializer<E : Enum<E>>(values: Array<E>, private val defaultValue: E) : KSerializer<E> {
    /**
     * values must not be empty, or first() throws NoSuchElementException.
     */
    override val descriptor = PrimitiveSerialDescriptor(values.first()::class.simpleName!!, PrimitiveKind.STRING)
    private val enumToName = values.associateWith {
        it.javaClass.getField(it.name).getAnnotation(SerialName::class.java)?.value ?: it.name
    }
    private val nameToEnum = values.associateBy {
        it.javaClass.getField(it.name).getAnnotation(SerialName::class.java)?.value ?: it.name
    }

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(enumToName.getValue(value))
    override fun deserialize(decoder: Decoder) = nameToEnum[decoder.decodeString()] ?: defaultValue
}
