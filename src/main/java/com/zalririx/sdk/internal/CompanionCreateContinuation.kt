/*
 * Suspending entry point that calls createCompanion with a null argument.
 */
package com.zalririx.sdk.internal

class CompanionCreateContinuation(
    private val companionManagerImpl: CompanionManagerImpl,
) {
    suspend fun run() = companionManagerImpl.createCompanion(null)
}
