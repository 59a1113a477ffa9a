package app.accessibility

import app.datetime.DateTimeHelper
import at.talrerix.ts.data.models.hafas.Connection
import labels.Labels

/** What a screen reader reads for a connection: the trip, its departure and arrival, its duration. */
object ConnectionAccessibility {
    fun describe(labels: Labels, connection: Connection): String = listOfNotNull(
        labels["homescreen.infocards.trip.altText", connection.from.name, connection.to.name],
        connection.from.departureTime?.let { DateTimeHelper.formatTime(it) },
        connection.to.arrivalTime?.let { DateTimeHelper.formatTime(it) },
        connection.getDurationText(),
    ).joinToString(", ")
}
