/*
 * Implements CompanionPassManager by forwarding creating, deleting and fetching one pass or all of
 * a companion's passes to the HTTP adapter. Each call is switched onto Dispatchers.IO, so callers
 * on the main thread do not block. The adapter's Result comes back unchanged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CompanionPassManagerImpl(
    val adapter: CompanionPassHttpAdapter
) : CompanionPassManager {

    override suspend fun createCompanionPass(
        companionId: String,
        pass: Pass
    ): Result<Pass> = withContext(Dispatchers.IO) {
        adapter.createCompanionPass(companionId, pass)
    }

    /**
     * withContext resumes on the caller's dispatcher once the adapter returns. No retry or error
     * mapping is added here.
     */
    override suspend fun deleteCompanionPass(
        companionId: String,
        passId: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        adapter.deleteCompanionPass(companionId, passId)
    }

    override suspend fun getCompanionPass(
        companionId: String,
        passId: String
    ): Result<Pass> = withContext(Dispatchers.IO) {
        adapter.getCompanionPass(companionId, passId)
    }

    override suspend fun getCompanionPasses(
        companionId: String
    ): Result<List<Pass>> = withContext(Dispatchers.IO) {
        adapter.getCompanionPasses(companionId)
    }
}
