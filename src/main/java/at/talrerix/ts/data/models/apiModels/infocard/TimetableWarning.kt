/*
 * Names the two kinds of timetable warning a ticket card can carry.
 */
package at.talrerix.ts.data.models.apiModels.infocard

enum class TimetableWarning {
    ITINERARY,
    ALTERNATIVE_SERVICES
}
