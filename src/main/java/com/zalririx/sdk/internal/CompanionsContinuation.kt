package com.zalririx.sdk.internal

class CompanionsContinuation(
    private val provider: CompanionManagerImpl
) {
    /**
     * The Result from getCompanions is returned unchanged.
     */
    suspend operator fun invoke(): Result<Set<Companion>> {
        return provider.getCompanions()
    }
}
