/*
 * Stores the resumed result, sets the highest bit of label and re-enters owner.createCompanionPass
 * with null arguments and itself as continuation. A suspended outcome passes up as
 * COROUTINE_SUSPENDED; any other value is returned wrapped in Result.success.
 */
package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CompanionPassContinuation(
    private val owner: CompanionPassManagerImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    private var result: Any? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val outcome = owner.createCompanionPass(null, null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
