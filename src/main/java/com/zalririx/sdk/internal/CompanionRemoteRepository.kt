package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import retrofit2.Retrofit

internal class CompanionRemoteRepository(
    authorized: Retrofit,
    private val mapper: CompanionMapper,
) : Marker {

    private val api: CompanionApi = authorized.create(CompanionApi::class.java)

    /**
     * Returned as a Set, so equal companions collapse into one entry. Unknown types are dropped
     * before mapping, so the mapper never sees them.
     */
    suspend fun listCompanions(): ApiResult<Set<Companion>> =
        api.unwrapResults(call = { getCompanions() })
            .toNonNullApiResult()
            .map { list ->
                // Companion types unknown to this SDK version are skipped
                list.filter { it !is CompanionRest.UnknownType }
                    .map { mapper.toCompanion(it) }
                    .toSet()
            }

    suspend fun createCompanion(draft: CompanionDraft): ApiResult<Companion> =
        api.unwrapResults(call = { createCompanion(mapper.toCreateRest(draft)) })
            .toNonNullApiResult()
            .mapCompanionResult()

    suspend fun updateCompanion(id: String, draft: CompanionDraft): ApiResult<Companion> =
        api.unwrapResults(call = { updateCompanion(id, mapper.toUpdateRest(id, draft)) })
            .toNonNullApiResult()
            .mapCompanionResult()

    /**
     * Any success body is replaced by Unit and toNonNullApiResult is skipped, so an empty body
     * still counts as success. Failures pass through.
     */
    suspend fun deleteCompanion(id: String): ApiResult<Unit> =
        api.unwrapResults(call = { deleteCompanion(id) })
            .flatMap { _ -> ApiResult.Success(Unit) }

    suspend fun getCompanion(id: String): ApiResult<Companion> =
        api.unwrapResults(call = { getCompanion(id) })
            .toNonNullApiResult()
            .mapCompanionResult()

    /**
     * A success body that is not a CompanionRest makes the cast throw inside mapSuccessCatching,
     * as can the mapper.
     */
    private fun ApiResult<out Any>.mapCompanionResult(): ApiResult<Companion> =
        mapSuccessCatching {
            val rest = it as CompanionRest
            mapper.toCompanion(rest)
        }.flattenThrowable()
}
