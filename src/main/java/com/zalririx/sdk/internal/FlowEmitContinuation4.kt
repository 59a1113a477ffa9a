@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation4(
    private val flow: JourneyStateFilter<*>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @Suppress("MemberVisibilityCanBePrivate", "PropertyName")
    @JvmField var STATE_FLAGS: Int = 0
    @Suppress("MemberVisibilityCanBePrivate", "PropertyName")
    @JvmField var LAST_RESULT: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The result is stored on this continuation before emit is re-entered with it.
        LAST_RESULT = result
        // Int.MIN_VALUE sets only the top bit, so lower bits already in STATE_FLAGS are kept.
        STATE_FLAGS = STATE_FLAGS or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
