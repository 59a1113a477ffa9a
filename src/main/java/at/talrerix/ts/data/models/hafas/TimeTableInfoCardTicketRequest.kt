/*
 * Carries one required, immutable infocardId string, unlike the nullable, mutable card models.
 */
package at.talrerix.ts.data.models.hafas

data class TimeTableInfoCardTicketRequest(
    val infocardId: String,
)
