package com.zalririx.sdk.internal

// Fetches through the owner's remote source and converts the outcome to a Result.
internal class AreaLookupContinuation(
        private val owner: CompanionPassManagerImpl,
        private val value: String,
        private val otherValue: String
) {
    /**
     * The cast throws ClassCastException if the remote source is any other type.
     */
    suspend operator fun invoke(): Any? {
        return CompanionPassManagerImpl_.unwrapResult(
            (owner.remoteSource as CompanionPassHttpSource).fetchArea(value, otherValue)
        )
    }
}
