package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

class GetEventsContinuation(
    private val repository: JourneyHttpClient,
    private val page: Page
) {
    /**
     * Passes page.items() and then page.after(), in the api's parameter order.
     */
    suspend operator fun invoke() =
        repository.api.getJourneysPage(
            page.items(),
            page.after(),
        )
}
