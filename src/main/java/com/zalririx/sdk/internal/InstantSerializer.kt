/*
 * Serializes Instant values as UTC ISO-8601 strings with exactly three fractional digits. Parsing
 * and formatting both use one shared SimpleDateFormat. Decoding first normalizes the fraction to
 * three digits, so inputs with more or fewer digits still parse.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalSerializationApi::class)
internal object InstantSerializer : KSerializer<Instant> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    /**
     * SimpleDateFormat is not thread-safe, so every use below locks on it; the zone is fixed to
     * UTC to match the literal Z.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    private fun StringBuilder.appendMilliseconds(milliseconds: String?) {
        append(milliseconds?.take(3)?.padEnd(3, '0'))
    }

    /**
     * Splitting on '.' and 'Z' isolates the fraction: 5 becomes 500 and 123456 becomes 123. A
     * value with no fraction gives an empty part that becomes 000. One with neither '.' nor 'Z'
     * lacks parts[1] and, like any other failure, is rethrown as ParseException.
     */
    private fun Decoder.decodeInstant(): Instant {
        val json = decodeString()
        try {
            val parts = json.split(".", "Z")
            val dateString = with(StringBuilder()) {
                append(parts[0])
                append(".")
                appendMilliseconds(parts[1])
                append("Z")
            }
            return Instant.ofEpochMilli(synchronized(dateFormat) { dateFormat.parse(dateString.toString()) }!!.time)
        } catch (e: Exception) {
            throw ParseException("Date format not supported: \"$json\"", 0)
        }
    }

    override fun deserialize(decoder: Decoder): Instant {
        return decoder.decodeInstant()
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(synchronized(dateFormat) { dateFormat.format(Date(value.toEpochMilli())) })
    }
}
