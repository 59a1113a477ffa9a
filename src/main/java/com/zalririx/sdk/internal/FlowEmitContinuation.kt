package com.zalririx.sdk.internal

class FlowEmitContinuation(
    private val owner: TypeFilteringCollector,
) {
    private var result: Any? = null
    private var state = 0

    /**
     * Keeps the result, sets the top bit of state, then emits null through the owner.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.state = state or Int.MIN_VALUE
        return owner.emit(null)
    }
}
