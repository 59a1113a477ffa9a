/*
 * The kinds of timetable warning a ticket info card can hold.
 */
package at.talrerix.ts.data.local.entities

enum class TimetableWarning {
    ITINERARY,
    ALTERNATIVE_SERVICES,
}
