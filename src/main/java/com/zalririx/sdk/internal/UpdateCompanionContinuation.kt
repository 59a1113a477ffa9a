/*
 * Continuation that re-enters CompanionManagerImpl.updateCompanion with itself when resumed. If
 * that call returns COROUTINE_SUSPENDED, it waits to be resumed again; otherwise the returned
 * value completes the outer continuation.
 */
package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class UpdateCompanionContinuation(
    val owner: CompanionManagerImpl,
    private val completion: Continuation<Any?>
): Continuation<Any?> {
    var result: Any? = null
    var label: Int = 0

    override val context: CoroutineContext
        get() = completion.context

    override fun resumeWith(result: Result<Any?>) {
        // Stores the whole Result object, not its unwrapped value.
        this.result = result
        // Marks the continuation as resumed before re-entering updateCompanion
        label = label or Int.MIN_VALUE

        val outcome = owner.updateCompanion(null, null, this)
        if (outcome === COROUTINE_SUSPENDED) return
        completion.resumeWith(Result.success(outcome))
    }
}
