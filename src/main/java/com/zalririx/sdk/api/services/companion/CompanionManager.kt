package com.zalririx.sdk.api.services.companion

import kotlinx.coroutines.flow.Flow

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft

/**
 * Use CompanionManager to create, update, view and delete companions.
 */
interface CompanionManager {
    /**
     * Stream of the results of loading the user's companions
     */
    val companions: Flow<Result<Set<Companion>>>

    /**
     * Fetches the user's companions
     */
    suspend fun getCompanions(): Result<Set<Companion>>

    /**
     * @param id Id of the requested Companion
     * @return Companion details that match the provided id
     */
    suspend fun getCompanion(id: String): Result<Companion>

    /**
     * Create a new companion
     * @param draft Details of the companion that we want to create
     */
    suspend fun createCompanion(draft: CompanionDraft): Result<Companion>

    /**
     * Update an existing companion
     * @param id Id of the companion that we want to update
     * @param draft Details of the companion that we want to update
     */
    suspend fun updateCompanion(
        id: String,
        draft: CompanionDraft
    ): Result<Companion>

    /**
     * Delete an existing companion
     * @param id Id of the companion that we want to delete
     */
    suspend fun deleteCompanion(id: String): Result<Unit>

    /**
     * Access to the CompanionPassManager. It allows to fetch, add or delete passes associated to an existing companion
     */
    val passManager: CompanionPassManager
}
