/*
 * Maps a LocalDate to a key string for its short weekday or month name, not to display text, so
 * callers must resolve the key themselves. Both functions branch on java.time enums, so every real
 * date hits one of the named keys.
 */
package app.datetime

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month

/**
 * Only the weekday counts, so any two Tuesdays give the same key whatever their week.
 */
internal fun LocalDate.dayOfWeekLabelKey(): String = when (dayOfWeek) {
    DayOfWeek.MONDAY -> "general.format.short.mon"
    DayOfWeek.TUESDAY -> "general.format.short.tue"
    DayOfWeek.WEDNESDAY -> "general.format.short.wed"
    DayOfWeek.THURSDAY -> "general.format.short.thu"
    DayOfWeek.FRIDAY -> "general.format.short.fri"
    DayOfWeek.SATURDAY -> "general.format.short.sat"
    DayOfWeek.SUNDAY -> "general.format.short.sun"
    else -> ""
}

internal fun LocalDate.monthLabelKey(): String = when (month) {
    Month.JANUARY -> "general.format.short.jan"
    Month.FEBRUARY -> "general.format.short.feb"
    Month.MARCH -> "general.format.short.mar"
    Month.APRIL -> "general.format.short.apr"
    Month.MAY -> "general.format.short.may"
    Month.JUNE -> "general.format.short.jun"
    Month.JULY -> "general.format.short.jul"
    Month.AUGUST -> "general.format.short.aug"
    Month.SEPTEMBER -> "general.format.short.sep"
    Month.OCTOBER -> "general.format.short.oct"
    Month.NOVEMBER -> "general.format.short.nov"
    Month.DECEMBER -> "general.format.short.dec"
    else -> ""
}
