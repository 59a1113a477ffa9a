/*
 * Looks up a companion by id, checking the local list before asking the remote source.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion

internal suspend fun CompanionManagerImpl.lookupCompanion(companionId: String): Result<Companion> {
    val cached = this.localDataSource.companions.value.firstOrNull { it.id == companionId }
    if (cached != null) return Result.success(cached)

    val result = this.remoteDataSource.getCompanion(companionId)
    // Only a successful (right) remote result is added locally, so later lookups are served from
    // the cache.
    result.onRight { this.localDataSource.addCompanion(it) }
    return result.toResult()
}
