package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendResumeContinuation(
    private val owner: LocationRequester,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    private var result: Any? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit marks this continuation as a resume, which is how suspend functions tell a
        // resume from a fresh call.
        label = label or Int.MIN_VALUE
        return owner.removeLocationUpdates(false, this)
    }
}
