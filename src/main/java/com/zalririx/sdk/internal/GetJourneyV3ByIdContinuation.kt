package com.zalririx.sdk.internal

class GetJourneyV3ByIdContinuation(
    private val repository: JourneyHttpClient,
    private val journeyId: String
) {
    /**
     * Suspends until the journey with this id has been fetched through the client's api.
     */
    suspend operator fun invoke() =
        repository.api.getJourneyV3ById(journeyId)
}
