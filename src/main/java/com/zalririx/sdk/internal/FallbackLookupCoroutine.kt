/*
 * Prefers the first emitted locally stored relationship set; an empty set falls back to
 * fetchCompanionRelationships.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.first

internal suspend fun CompanionManagerImpl.fallbackLookup(): Result<Set<CompanionRelationship>> {
    val locallyStored = localDataSource.settings.first()
    return if (locallyStored.isNotEmpty()) {
        Result.success(locallyStored)
    } else {
        fetchCompanionRelationships()
    }
}
