/*
 * Stores a LocalDateTime as text through DateTimeHelper and parses it back.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import java.time.LocalDateTime

internal class LocalDateTimeConverter {
    @TypeConverter
    fun fromLocalDateTime(date: LocalDateTime?): String? {
        return date?.let { DateTimeHelper.format(DateTimePattern.yyyy_MM_dd_T_HH_mm_ss_SSS, it) }
    }

    @TypeConverter
    fun toLocalDateTime(timestamp: String?): LocalDateTime? {
        // Parsing takes no pattern, so the round trip relies on parseDateTime accepting what
        // fromLocalDateTime writes.
        return timestamp?.let { DateTimeHelper.parseDateTime(it) }
    }
}
