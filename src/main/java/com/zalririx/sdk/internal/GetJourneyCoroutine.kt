package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

class GetJourneyCoroutine(
    private val provider: HistoricalDataProviderImpl,
    private val page: Page
) {
    /**
     * Converts the API result for the requested page into the library Result type.
     */
    suspend operator fun invoke(): Result<JourneyResponses> {
        return ApiResultMapper.toLibraryResult(
            provider.getJourneyV3s(page)
        )
    }
}
