package station

import app.core.ClockSource
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.views.custom.infocard.TimeStatus
import java.time.LocalDateTime

/**
 * The departure or the arrival of a connection as a time view shows it: [time] is the expected
 * time (real time where known), [plannedTime] the timetable's, [actualTime] the real time when it
 * differs from the timetable, and [isRealtime] whether real-time data exists at all.
 */
sealed class StationInfo(planned: LocalDateTime?, realtime: LocalDateTime?) {
    val time: LocalDateTime? = realtime ?: planned
    val plannedTime: LocalDateTime? = planned
    val actualTime: LocalDateTime? = realtime?.takeIf { it != planned }
    val isRealtime: Boolean = realtime != null

    /** How a time view colours this time, by InfoCardTimeView's rule: a differing real time is a delay. */
    fun timeStatus(serverTime: ClockSource): TimeStatus = when {
        actualTime != null -> TimeStatus.DELAYED
        time != null && serverTime.dateTime.isAfter(time) -> TimeStatus.PAST
        isRealtime -> TimeStatus.REALTIME
        else -> TimeStatus.NORMAL
    }

    /** A missing connection (a widget's ticket without one) has no times. */
    class Departure(connection: Connection?) :
        StationInfo(connection?.from?.departureTime, connection?.from?.timeRealtime)

    class Arrival(connection: Connection?) :
        StationInfo(connection?.to?.arrivalTime, connection?.to?.arrivalTimeRealtime)
}
