/*
 * Loads companions remotely, publishes them as a set locally on success, and returns that result.
 */
package com.zalririx.sdk.internal

private suspend fun CompanionManagerImpl.syncCompanions(): Result<Set<Companion>> = remoteDataSource.listCompanions()
    .map { it.toSet() }
    .ifSuccess {
        localDataSource.companions.emit(it.toSet())
    }
    .unwrapResult()
