package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

internal object PagedResultCollector {
    /**
     * Fetches page after page until nextPage is null. The first request passes a null page.
     */
    suspend fun collectAllPages(request: CommunitiesRequestReference): arrow.core.Either<List<Any?>, ErrorResponseInternal> {
        val aggregated = ArrayList<Any?>()
        var page: String? = null
        var current = request.invoke(page)
        while (true) {
            val result = current
            if (result.b()) {
                val container = (result as arrow.core.Either.Right).c() as PagedContainer<Any?>
                page = container.nextPage
                aggregated.addAll(container.items)
            }
            // An error returns at once and discards the items gathered so far.
            if (result.a()) {
                return arrow.core.Either.Left((result as arrow.core.Either.Left).c() as ErrorResponseInternal)
            }
            // A null page ends the loop, so a single-page result needs exactly one request.
            if (page == null) {
                return arrow.core.Either.Right(aggregated)
            }
            current = request.invoke(page)
        }
    }
}
