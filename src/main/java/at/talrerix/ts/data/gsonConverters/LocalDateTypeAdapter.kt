/*
 * Converts LocalDate values to and from JSON strings for Gson, using the ISO local date form
 * (year, month and day joined by hyphens) in both directions, so a value written by serialize
 * reads back unchanged through deserialize.
 */
package at.talrerix.ts.data.gsonConverters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import logging.AppLogger
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateTypeAdapter : JsonDeserializer<LocalDate> , JsonSerializer<LocalDate> {

    override fun serialize(src: LocalDate?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return if (src != null) {
            JsonPrimitive(DateTimeFormatter.ISO_LOCAL_DATE.format(src))
        } else {
            null
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): LocalDate? {
        return try {
            json?.asString?.let {
                LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }
}
