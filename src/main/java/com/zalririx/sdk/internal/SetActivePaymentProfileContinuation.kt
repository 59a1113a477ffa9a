/*
 * Continuation for a suspended setActivePaymentProfile call on the outer PaymentMethodService. On
 * resumption it stores the delivered result and re-enters that method.
 */
package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SetActivePaymentProfileContinuation(private val outer: PaymentMethodService, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var service: PaymentMethodService? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set before re-entering with a null argument and this
        // continuation.
        this.label = this.label or Int.MIN_VALUE
        return outer.setActivePaymentProfile(null, this)
    }

}
