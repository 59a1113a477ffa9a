package com.zalririx.sdk.internal

class EmitContinuation4(
    private val collector: SetCollector,
) {
    var result: Any? = null
    var state: Int = 0

    /**
     * Keeps the resumed result, sets the top bit of state, then emits null.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        return collector.emit(null)
    }
}
