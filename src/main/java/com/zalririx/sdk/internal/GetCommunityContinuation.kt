/*
 * Continuation for a suspended getCommunity call on a PreviewTransitDataAdapter. On resume, it
 * stores the delivered result and sets the top bit of label. It then calls getCommunity again with
 * a null argument and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetCommunityContinuation(
    private val owner: PreviewTransitDataAdapter,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.getCommunity(null, this as Continuation<Any?>)
    }
}
