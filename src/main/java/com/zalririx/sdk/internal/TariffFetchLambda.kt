/*
 * Fetches one page of tariffs from the service's provider and converts the response with
 * toLibraryResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal class TariffFetchLambda(
    private val repository: CommunityTariffsService,
    private val page: Page
) {

    suspend operator fun invoke() = repository.provider.getTariffs(page).toLibraryResult()
}
