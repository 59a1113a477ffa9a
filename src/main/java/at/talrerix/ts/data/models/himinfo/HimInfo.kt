/*
 * Holds a disruption message's texts, link and validity window; validFrom and validTo are kept as
 * unparsed strings.
 */
package at.talrerix.ts.data.models.himinfo

/**
 * A disruption message on a connection.
 */
data class HimInfo(
    val category: Category?,
    val header: String?,
    val textPlain: String?,
    val text: String?,
    val externalLink: String?,
    val validFrom: String?,
    val validTo: String?,
    val emergency: Boolean
) {
    /**
     * The category is nullable on the message, so a message need not carry any of these.
     */
    enum class Category {
        ALTERNATIVE,
        BOARDING_TIME,
        CANCELLATION,
        CONSTRUCTION,
        EMERGENCY,
        EMERGENCY_END,
        INFORMATION,
        UNCERTAIN_TIMETABLE
    }
}
