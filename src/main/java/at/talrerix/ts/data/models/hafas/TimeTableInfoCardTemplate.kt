package at.talrerix.ts.data.models.hafas

/**
 * The connections the timetable found for a favourite (template) or before/after them (scroll).
 */
data class TimeTableInfoCardTemplate(
    val connections: List<Connection>?,
)
