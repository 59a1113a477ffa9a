/*
 * Stores a LocalDate as ISO-8601 year-month-day text and parses it back with the same formatter;
 * null passes through, and text in any other form makes parse throw.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateConverter {
    @TypeConverter
    fun fromLocalDate(date: LocalDate?): String? {
        return date?.let { DateTimeFormatter.ISO_LOCAL_DATE.format(it) }
    }

    @TypeConverter
    fun toLocalDate(timestamp: String?): LocalDate? {
        return timestamp?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
    }
}
