/*
 * Serializes java.net.URL as a plain string. Encoding writes toString(), and decoding parses the
 * string back with the URL constructor.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URL

object UrlSerializer: KSerializer<URL> {
    override val descriptor = PrimitiveSerialDescriptor("URL", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): URL {
        val rawString = decoder.decodeString()
        // A string that is not a well-formed URL makes the constructor throw MalformedURLException
        // during decoding.
        return URL(rawString)
    }

    override fun serialize(encoder: Encoder, value: URL) {
        val rawString = value.toString()
        encoder.encodeString(rawString)
    }
}
