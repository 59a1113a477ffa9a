package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation class to call the [CompanionPassManagerImpl.deleteCompanionPass_0E7RQCE],
 * and be able to access the [label] property of the continuation.
 */
internal class DeleteCompanionPassContinuation(
    private val outer: CompanionPassManagerImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Any? = null
    /**
     * Holds the step reached inside deleteCompanionPass_0E7RQCE between suspensions.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit is set before re-entering. The call receives null arguments plus this
        // continuation, so its state comes from here.
        label = label or Int.MIN_VALUE
        val output = outer.deleteCompanionPass_0E7RQCE(null, null, this)
        return when (output) {
            // COROUTINE_SUSPENDED passes through unchanged so the caller suspends again. Any other
            // value is wrapped in Result.success.
            COROUTINE_SUSPENDED -> output
            else -> Result.success(output)
        }
    }
}
