/*
 * Continuation for the suspending BeaconScanConfig.closeTracker call: on resumption it keeps the
 * result and calls closeTracker again, passing itself with a null first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutReason
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckoutContinuation(
    private val owner: BeaconScanConfig,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var checkoutReason: CheckoutReason? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits.
        this.label = label or Int.MIN_VALUE
        return owner.closeTracker(null, this)
    }
}
