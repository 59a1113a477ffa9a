package at.talrerix.ts.data.models.smartJourney

/**
 * One past check-in journey; start and end are ISO date-times, origin and destination station names.
 */
data class SjJourney(
    val id: String?,
    val state: SjState?,
    val start: String?,
    val end: String?,
    val origin: String?,
    val destination: String?,
    val price: SjPrice?,
)

data class SjPrice(
    val amount: Double?
)
