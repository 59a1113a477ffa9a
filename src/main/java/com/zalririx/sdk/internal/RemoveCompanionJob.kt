/*
 * Deletes a companion on the remote side; only if the response is a Right does it remove every
 * companion with that id from the local set. The response is then returned as a Result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import kotlinx.coroutines.flow.update

internal class RemoveCompanionJob(
    private val owner: CompanionManagerImpl,
    private val companionId: String
) {
    suspend fun run(): Result<Unit> {
        val response = owner.remoteDataSource.deleteCompanion(companionId)
        if (response.isRight()) {
            owner.localDataSource.companions.update { companions: Set<Companion> ->
                companions.filter { it.id != companionId }.toSet()
            }
        }
        return response.toResult()
    }
}
