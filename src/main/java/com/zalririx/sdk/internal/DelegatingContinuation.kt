package com.zalririx.sdk.internal

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the resume state for one suspended call into owner.handle.
 */
internal class DelegatingContinuation(
    val owner: ResultHandler,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed value is kept so the re-entered call can read it.
        this.result = result
        // Sets the sign bit of label and leaves its low bits unchanged.
        this.label = label or Int.MIN_VALUE
        // Re-enter the suspending function with this continuation as its state
        return owner.handle(null, this)
    }
}
