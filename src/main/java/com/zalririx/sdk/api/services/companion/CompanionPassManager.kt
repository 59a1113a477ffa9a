package com.zalririx.sdk.api.services.companion

import com.zalririx.sdk.api.domains.pass.Pass

/**
 * Handles the passes of one companion and is reached through CompanionManager.passManager. Every
 * call needs the companion's id, reading or deleting a single pass also needs its pass id, and
 * each outcome is wrapped in Result.
 */
interface CompanionPassManager {
    /**
     * Fetches passes associated to a companion
     * @param companionId Id of the companion whose passes we want to fetch
     */
    suspend fun getCompanionPasses(companionId: String): Result<List<Pass>>

    /**
     * Creates a new pass for the companion
     * @param companionId Id of the companion
     * @param pass Details of the pass we want to create
     */
    suspend fun createCompanionPass(
        companionId: String,
        pass: Pass
    ): Result<Pass>

    /**
     * Fetches the details for a known pass that is associated to an existing companion
     * @param companionId Id of the companion
     * @param passId Id of the requested pass
     */
    suspend fun getCompanionPass(companionId: String, passId: String): Result<Pass>

    /**
     * Deletes a pass that is associated to an existing companion
     * @param companionId Id of the companion
     * @param passId Id of the pass that we want to delete
     */
    suspend fun deleteCompanionPass(companionId: String, passId: String): Result<Unit>
}
