/*
 * Implements the companion manager by moving each suspending call onto the IO dispatcher and
 * handing it to a helper (draft saver, save lambda, removal job, lookup) or to the remote
 * repository, always returning a Result. The companions flow ignores the local store's values and
 * uses each emission only as a signal to fetch the full list again from the remote repository.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

class CompanionManagerImpl internal constructor(
    val localDataSource: CompanionStore,
    internal val remoteDataSource: CompanionRemoteRepository,
    passManager: CompanionPassManager
) : CompanionManager {

    override suspend fun createCompanion(draft: CompanionDraft): Result<Companion> {
        return withContext(Dispatchers.IO) { with(CompanionDraftSaver) { save(draft) } }
    }

    override suspend fun updateCompanion(id: String, draft: CompanionDraft): Result<Companion> {
        return withContext(Dispatchers.IO) { CompanionSaveLambda(this@CompanionManagerImpl, id, draft).save() }
    }

    override suspend fun getCompanion(id: String): Result<Companion> {
        return withContext(Dispatchers.IO) { lookupCompanion(id) }
    }

    override suspend fun deleteCompanion(id: String): Result<Unit> {
        return withContext(Dispatchers.IO) { RemoveCompanionJob(this@CompanionManagerImpl, id).run() }
    }

    /**
     * No dispatcher switch here because loadCompanions already runs on IO.
     */
    override suspend fun getCompanions(): Result<Set<Companion>> = loadCompanions()

    /**
     * mapLatest cancels a remote fetch still in progress when the store emits again, so only the
     * newest change produces a result; catch logs the error and ends the flow without emitting
     * anything further.
     */
    override val companions: Flow<Result<Set<Companion>>>
        get() = localDataSource.companions
            .mapLatest { loadCompanions() }
            .filterNotNull()
            .catch { cause -> SdkLog.warn("CompanionManager", "companions: ${cause.message}") }

    override val passManager: CompanionPassManager = passManager

    private suspend fun loadCompanions(): Result<Set<Companion>> {
        return withContext(Dispatchers.IO) { remoteDataSource.listCompanions().toResult() }
    }
}
