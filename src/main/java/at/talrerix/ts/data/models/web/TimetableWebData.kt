/*
 * Timetable query payload: origin, destination, departure time, vias and passengers, with an
 * optional connection filter and entrypoint.
 */
package at.talrerix.ts.data.models.web

import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.ConnectionFilter
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.infocards.Passenger
import java.time.LocalDateTime

/**
 * filter and entrypoint default to null, so callers may leave them out.
 */
data class TimetableWebData(
    private val from: Station?,
    private val to: Station?,
    private val dateTimeDeparture: LocalDateTime?,
    private val customerVias: List<CustomerVia>?,
    private val passengers: List<Passenger>?,
    private val filter: ConnectionFilter? = null,
    private val entrypoint: EntryPoint? = null
)
