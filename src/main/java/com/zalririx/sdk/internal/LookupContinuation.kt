package com.zalririx.sdk.internal

/** Deletes one companion at the backend. */
internal class LookupContinuation(private val repository: CompanionRemoteRepository, private val id: String) {
    suspend fun invoke() = repository.deleteCompanion(id)
}
