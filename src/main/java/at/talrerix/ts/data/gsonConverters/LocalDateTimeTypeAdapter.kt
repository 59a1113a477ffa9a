/*
 * Converts LocalDateTime values to and from JSON strings for Gson. serialize formats with the
 * DateTimePattern.yyyy_MM_dd_T_HH_mm_ss_SSS formatter, while deserialize hands the text to
 * DateTimeHelper.parseDateTime, so both directions depend on those two helpers agreeing on one
 * format.
 */
package at.talrerix.ts.data.gsonConverters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import logging.AppLogger
import java.lang.reflect.Type
import java.time.LocalDateTime

class LocalDateTimeTypeAdapter : JsonDeserializer<LocalDateTime>, JsonSerializer<LocalDateTime> {

    override fun serialize(src: LocalDateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return if (src != null) {
            JsonPrimitive(DateTimePattern.yyyy_MM_dd_T_HH_mm_ss_SSS.formatter.format(src))
        } else {
            null
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime? {
        return try {
            json?.asString?.let {
                DateTimeHelper.parseDateTime(it)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }
}
