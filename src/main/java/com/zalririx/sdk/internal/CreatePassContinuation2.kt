/*
 * Stores the resumed result, sets the highest bit of label and calls owner.createPass with a null
 * argument and itself. Whatever that returns, COROUTINE_SUSPENDED included, is passed back
 * unchanged.
 */
package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CreatePassContinuation2(
    private val owner: PassRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    private var result: Any? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.createPass(null, this)
    }
}
