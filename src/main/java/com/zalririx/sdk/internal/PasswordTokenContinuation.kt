/*
 * Continuation for a suspended requestPasswordToken call on an OidcTokenRepository. On resume, it
 * stores the result and sets the top bit of label. It then calls requestPasswordToken again with
 * five null arguments and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PasswordTokenContinuation(
    private val owner: OidcTokenRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.requestPasswordToken(null, null, null, null, null, this as Continuation<Any?>)
    }
}
