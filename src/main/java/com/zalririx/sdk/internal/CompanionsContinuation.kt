/*
 * Lets callers invoke it like a function to get the companion set as a Result from
 * CompanionManagerImpl.getCompanions.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion

internal class CompanionsContinuation(
    private val provider: CompanionManagerImpl
) {
    suspend operator fun invoke(): Result<Set<Companion>> {
        return provider.getCompanions()
    }
}
