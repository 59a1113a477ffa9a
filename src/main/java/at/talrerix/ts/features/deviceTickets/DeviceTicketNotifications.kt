/*
 * Holds the validity and fresh-order flags for a device ticket, and formats its valid-from time.
 * The format includes a time only when validFromToday is set.
 */
package at.talrerix.ts.features.deviceTickets

import app.datetime.DateTimePattern
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class DeviceTicketNotifications(
    val expired: Boolean,
    val validInFuture: Boolean,
    val freshOrder: Boolean,
    val validFromToday: Boolean,
    val validFromDateTime: LocalDateTime?,
    val freshOrderMinutes: Long,
) {
    private fun getFormatter(): DateTimeFormatter =
        if (validFromToday) {
            DateTimePattern.EEE_dd_MM_yyyy_HH_mm.formatter
        } else {
            DateTimePattern.EEE_dd_MM_yyyy.formatter
        }

    /**
     * Returns null unless validInFuture is set. Otherwise validFromDateTime is formatted with the
     * EEE_dd_MM_yyyy_HH_mm pattern when validFromToday is set, and with EEE_dd_MM_yyyy when it is
     * not.
     */
    fun formatValidFrom() = if (validInFuture) getFormatter().format(validFromDateTime) else null
}
