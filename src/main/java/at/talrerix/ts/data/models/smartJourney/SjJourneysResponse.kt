/*
 * Wraps the list of past check-in journeys; the list may be null.
 */
package at.talrerix.ts.data.models.smartJourney

data class SjJourneysResponse(
    val journeys: List<SjJourney>?
)
