/*
 * Formats and parses java.time values through the DateTimePattern formatters, and compares dates
 * by calendar day. Parsing never throws: failures give null, and parseDateTime tries several
 * formatters in turn. Each formatter is fetched fresh from the enum, so output follows the app
 * locale at call time.
 */
package app.datetime

import app.core.ClockSource
import app.core.toLocalDateTime
import timber.log.Timber
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

public object DateTimeHelper {

    public fun format(format: DateTimePattern, date: LocalDateTime?): String? = date?.format(format.formatter)

    public fun parseDate(format: DateTimePattern, dateString: String?): LocalDate? {
        var parsedDate: LocalDate? = null
        if (dateString != null) {
            try {
                parsedDate = LocalDate.parse(dateString, format.formatter)
            }
            catch (t: Exception) {
                // A malformed string is only logged at debug level, and the method returns null,
                // so null stands for both missing and unparseable input.
                Timber.d(t)
            }
        }
        return parsedDate
    }

    public fun parseDateTime(dateString: String?): LocalDateTime? {
        var parsedDate: LocalDateTime? = null
        if (dateString != null) {
            val formatters = listOf(
                DateTimePattern.yyyy_MM_dd_T_HH_mm_ss_SSS.formatter,
                DateTimePattern.yyyy_MM_dd_T_HH_mm_ss_SSSZ.formatter,
                DateTimePattern.yyyy_MM_dd_T_HH_mm_ssZ.formatter,
                DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            )

            // The first formatter that parses the whole string wins, and later ones are skipped.
            // The 'Z' patterns accept only a literal Z. ISO_OFFSET_DATE_TIME still yields a
            // LocalDateTime that holds the written wall-clock time, so a string ending in +02:00
            // keeps its hour and is not shifted by the offset.
            for (format in formatters) {
                try {
                    parsedDate = LocalDateTime.parse(dateString, format)
                } catch (_: Exception) {
                    // Falls through to the next format
                }

                if (parsedDate != null) {
                    break
                }
            }
        }
        return parsedDate
    }

    public fun formatTimestamp(timestamp: Long): String =
        DateTimePattern.yyyy_MM_dd_T_HH_mm_ss.formatter.format(timestamp.toLocalDateTime())

    public fun getCurrentTimestamp(): Long = System.currentTimeMillis()

    public fun formatTime(localDateTime: LocalDateTime): String =
        localDateTime.format(DateTimePattern.HH_mm.formatter)

    public fun isSameDayAsServerTime(date: LocalDate, serverTime: ClockSource): Boolean =
        serverTime.dateTime.run { year == date.year && dayOfYear == date.dayOfYear }

    /**
     * If either argument is null the result is false. Otherwise both year and day-of-year must
     * match, and the time of day is ignored.
     */
    public fun isSameDay(firstDate: LocalDateTime?, secondDate: LocalDateTime?): Boolean =
        firstDate != null && secondDate != null &&
            firstDate.dayOfYear == secondDate.dayOfYear &&
            firstDate.year == secondDate.year
}
