/*
 * Saves a draft companion through the remote source and caches the returned companion locally,
 * then hands the outcome back as a Result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft

/**
 * a Save draft companion operation
 */
internal class CompanionSaveLambda(
    private val self: CompanionManagerImpl,
    private val companionId: String,
    private val companionDraft: CompanionDraft
) {
    suspend fun save(): Result<Companion> {
        val result =
            self.remoteDataSource.updateCompanion(companionId, companionDraft)
        // The cached copy is the companion the remote call returned, not the draft that was sent.
        result.onRight { self.localDataSource.addCompanion(it) }
        return result.toResult()
    }
}
