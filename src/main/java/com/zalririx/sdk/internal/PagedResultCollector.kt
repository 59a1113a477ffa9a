/*
 * Follows a paged community request to its end, asking first with no page and then with each
 * nextPage, and returns every item in page order.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

internal object PagedResultCollector {
    suspend fun collectAllPages(request: CommunitiesRequestReference): Either<ErrorResponseInternal, List<Community>> {
        val aggregated = ArrayList<Community>()
        var page: Page? = null
        var current = request.invoke(page)
        while (true) {
            val result = current
            if (result is Either.Right) {
                val container = result.value
                page = container.nextPage
                aggregated.addAll(container.items)
            }
            // Any error ends the walk at once and discards the items already gathered.
            if (result is Either.Left) {
                return Either.Left(result.value)
            }
            // Example: page one with nextPage p2, then page two with no nextPage, takes two calls
            // and returns both pages' items.
            if (page == null) {
                return Either.Right(aggregated)
            }
            current = request.invoke(page)
        }
    }
}
