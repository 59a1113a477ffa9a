/*
 * Continuation for SuspendingTask's suspend state machine: on resume it stores the result, sets
 * the sign bit of label and re-enters owner.execute with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation(private val owner: SuspendingTask, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the label so the owner resumes its suspended state
        label = label or Int.MIN_VALUE
        return owner.execute(null, null, this)
    }
}
