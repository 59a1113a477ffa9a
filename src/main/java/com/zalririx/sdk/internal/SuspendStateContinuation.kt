/*
 * Acts as the resumable frame for TrackerIdFetcher.fetchTrackerId. On resume it stores the result,
 * marks label and re-enters fetchTrackerId with itself.
 */
package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendStateContinuation(
    private val owner: TrackerIdFetcher,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The OR sets only the sign bit, so a label of 1 becomes 0x80000001 and its lower bits are
        // kept.
        this.label = this.label or Int.MIN_VALUE
        return owner.fetchTrackerId(this)
    }
}
