package station

import at.talrerix.ts.data.models.hafas.Connection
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

    class Departure(connection: Connection) :
        StationInfo(connection.from.departureTime, connection.from.timeRealtime)

    class Arrival(connection: Connection) :
        StationInfo(connection.to.arrivalTime, connection.to.arrivalTimeRealtime)
}
