/*
 * Creates a companion remotely and only on a successful (right) result adds it to the local store,
 * then converts the outcome to a Result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft

internal object CompanionDraftSaver {
    suspend fun CompanionManagerImpl.save(draft: CompanionDraft): Result<Companion> =
        remoteDataSource.createCompanion(draft).also { result ->
            result.onRight { localDataSource.addCompanion(it) }
        }.toResult()
}
