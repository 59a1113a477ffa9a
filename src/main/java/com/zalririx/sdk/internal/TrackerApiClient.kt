/*
 * Implements JourneyHttpAdapter on a Retrofit-created JourneyV3Api. fetchTracker builds its Either
 * step by step, while the two journey getters delegate to HttpRequest.execute and executePaged.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Response
import retrofit2.Retrofit

internal class TrackerApiClient(authorized: Retrofit) : JourneyHttpAdapter {

    val service: JourneyV3Api = authorized.create(JourneyV3Api::class.java)

    /**
     * Thrown exceptions, unsuccessful responses and a null body all end as a left
     * ErrorResponseImpl. Otherwise the raw body is returned as Any.
     */
    override suspend fun fetchTracker(id: TrackerId): Either<ErrorResponseImpl, Any> {
        return Either.catch {
            val response: Response<*> = service.getJourneyByTrackerId(id.value())
            when (response.isSuccessful) {
                true -> response.body().right()
                false -> response.toErrorResponse().left()
            }
        }.mapLeft { error -> ErrorResponseImpl(error) }
            .flatten()
            .flatMap { data: Any? ->
                when (data) {
                    // A successful response without a body becomes an error built from 204, -1 and
                    // a message, instead of a null right value.
                    null -> ErrorResponseImpl(204, -1, "Empty body").left()
                    else -> data.right()
                }
            }
    }

    override suspend fun getJourneyV3(journeyId: String): ApiResult<JourneyV3> =
        HttpRequest.execute { service.getJourneyV3ById(journeyId) }

    /**
     * Passes page.items() and page.after() as the request's paging arguments.
     */
    override suspend fun getJourneyV3s(page: Page): ApiResult<PagedContainer<JourneyV3>> =
        HttpRequest.executePaged { service.getJourneysPage(page.items(), page.after()) }
}
