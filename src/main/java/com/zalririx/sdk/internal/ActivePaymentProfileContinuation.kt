/*
 * Holds the suspended state of a getActivePaymentProfile call on a PassiveLocationProvider. When a
 * result arrives, invokeSuspend stores it in value, marks state, and calls getActivePaymentProfile
 * again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ActivePaymentProfileContinuation(
    private val source: PassiveLocationProvider,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var previousSource: PassiveLocationProvider? = null
    var value: Result<Any?> = Result.success(null)
    var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result
        // Flags the state so the resumed call reuses this continuation
        state = Integer.MIN_VALUE or state
        // The returned value is either the finished result or the suspension marker.
        return source::getActivePaymentProfile.startCoroutineUninterceptedOrReturn(this)
    }
}
