/*
 * When invoked, asks the client's service for one V3 journey by its id.
 */
package com.zalririx.sdk.internal

internal class GetJourneyV3ByIdContinuation(
    private val repository: TrackerApiClient,
    private val journeyId: String
) {
    suspend operator fun invoke() =
        repository.service.getJourneyV3ById(journeyId)
}
