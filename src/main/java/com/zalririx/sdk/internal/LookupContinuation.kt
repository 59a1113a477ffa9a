package com.zalririx.sdk.internal

internal class LookupContinuation(private val repository: CompanionRemoteRepository) {
    var result: Any? = null
    var label: Int = 0

    /**
     * Keeps the resumed value in result, then calls deleteCompanion again.
     */
    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        // flags the call as a resumption
        label = label or Int.MIN_VALUE
        return repository.deleteCompanion(null)
    }
}
