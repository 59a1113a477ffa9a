/*
 * Performs companion create, read, update, delete and list calls through a CompanionApi built from
 * the authorized Retrofit instance. Each call runs inside HttpRequest.execute or executeNullable,
 * giving an ApiResult, and on success the CompanionRest payload is turned into domain objects by
 * mapper.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import retrofit2.Retrofit

internal class CompanionRemoteRepository(
    authorized: Retrofit,
    private val mapper: CompanionMapper,
) : Marker {

    private val api: CompanionApi = authorized.create(CompanionApi::class.java)

    /**
     * toSet drops duplicates, so a list holding two equal companions yields one entry; mapper
     * exceptions here are not caught, unlike in mapCompanionResult.
     */
    suspend fun listCompanions(): ApiResult<Set<Companion>> =
        HttpRequest.execute { api.getCompanions() }
            .map { list ->
                // Companion types unknown to this SDK version are skipped
                list.filter { it !is CompanionRest.UnknownType }
                    .map { mapper.toCompanion(it) }
                    .toSet()
            }

    suspend fun createCompanion(draft: CompanionDraft): ApiResult<Companion> =
        HttpRequest.execute { api.createCompanion(mapper.toCreateRest(draft)) }
            .mapCompanionResult()

    suspend fun updateCompanion(id: String, draft: CompanionDraft): ApiResult<Companion> =
        HttpRequest.execute { api.updateCompanion(id, mapper.toUpdateRest(id, draft)) }
            .mapCompanionResult()

    /**
     * executeNullable is used because a delete response may carry no body, and whatever value
     * comes back is replaced by Unit.
     */
    suspend fun deleteCompanion(id: String): ApiResult<Unit> =
        HttpRequest.executeNullable { api.deleteCompanion(id) }
            .map { _ -> Unit }

    suspend fun getCompanion(id: String): ApiResult<Companion> =
        HttpRequest.execute { api.getCompanion(id) }
            .mapCompanionResult()

    /**
     * Exceptions thrown by mapper.toCompanion are caught and become a Left ErrorResponseImpl, so a
     * malformed payload is returned as an error instead of being thrown.
     */
    private fun ApiResult<CompanionRest>.mapCompanionResult(): ApiResult<Companion> =
        flatMap { rest ->
            Either.catch { mapper.toCompanion(rest) }.mapLeft { ErrorResponseImpl(it) }
        }
}
