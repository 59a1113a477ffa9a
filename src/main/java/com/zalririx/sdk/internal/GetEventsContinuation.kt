/*
 * When invoked, fetches one journeys page by passing page.items() and page.after() to the client
 * service's getJourneysPage.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal class GetEventsContinuation(
    private val repository: TrackerApiClient,
    private val page: Page
) {
    suspend operator fun invoke() =
        repository.service.getJourneysPage(
            page.items(),
            page.after(),
        )
}
