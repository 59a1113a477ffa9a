package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call runs the adapter on Dispatchers.IO, so callers need not switch threads; the adapter's
 * Result is returned unchanged.
 */
internal class CompanionPassManagerImpl(
    val adapter: CompanionAdapter
) : CompanionPassManager {

    /**
     * A null name is handed to the adapter as is.
     */
    override suspend fun createCompanionPass(
        name: String?,
        pass: Pass
    ): Result<Pass> = withContext(Dispatchers.IO) {
        adapter.createCompanionPass(name, pass)
    }

    /**
     * Success carries Empty rather than the deleted pass.
     */
    override suspend fun deleteCompanionPass(
        passId: String,
        companionPassId: String
    ): Result<Empty> = withContext(Dispatchers.IO) {
        adapter.deleteCompanionPass(passId, companionPassId)
    }

    override suspend fun getCompanionPass(
        passId: String,
        companionPassId: String
    ): Result<Pass> = withContext(Dispatchers.IO) {
        adapter.getCompanionPass(passId, companionPassId)
    }

    override suspend fun getCompanionPasses(
        passId: String
    ): Result<List<Pass>> = withContext(Dispatchers.IO) {
        adapter.getCompanionPasses(passId)
    }
}
