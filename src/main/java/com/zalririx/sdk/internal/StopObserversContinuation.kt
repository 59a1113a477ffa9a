/*
 * Continuation state for OidcTokenRepository.stopObservers. When it is resumed, it stores the
 * result, sets the sign bit of label and calls stopObservers again with itself.
 */
package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StopObserversContinuation(
    val owner: OidcTokenRepository,
    completion: Continuation<Any>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        this.result = result
        // The sign bit set here is the flag passed back into stopObservers, together with the
        // stored result.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.stopObservers(null, null, this)
    }
}
