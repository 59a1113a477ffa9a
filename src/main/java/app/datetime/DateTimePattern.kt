/*
 * Lists the date-time patterns used by DateTimeHelper and turns each into a formatter bound to the
 * app locale.
 */
package app.datetime

import app.core.LanguageManager
import app.core.getAppLocale
import java.time.format.DateTimeFormatter

public enum class DateTimePattern(private val pattern: String) {
    yyyy_MM_dd_T_HH_mm_ss_SSS("yyyy-MM-dd'T'HH:mm:ss.SSS"),
    yyyy_MM_dd_T_HH_mm_ss_SSSZ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    yyyy_MM_dd_T_HH_mm_ssZ("yyyy-MM-dd'T'HH:mm:ss'Z'"),
    yyyy_MM_dd_T_HH_mm_ss("yyyy-MM-dd'T'HH:mm:ss"),
    HH_mm("HH:mm"),
    yyyy_MM_dd("yyyy-MM-dd"),
    EEEE_dd_MM_yyyy_HH_mm("EEEE, dd.MM.yyyy HH:mm"),
    EEE_dd_MM_yyyy_HH_mm("EEE, dd.MM.yyyy HH:mm"),
    EEE_dd_MM_yyyy("EEE, dd.MM.yyyy"),

    /**
     * The language check runs once, when the enum constants are created, so this pattern stays
     * fixed even though the formatter reads the locale on each access.
     */
    d_MMM_uuuu(if (LanguageManager.getLanguageId() == "de") "d. MMM uuuu" else "MMM d uuuu"),
    dd_MM_yyyy("dd.MM.yyyy"),
    d_MMMM("d MMMM");

    internal val formatter: DateTimeFormatter
        get() = DateTimeFormatter.ofPattern(pattern, getAppLocale())
}
