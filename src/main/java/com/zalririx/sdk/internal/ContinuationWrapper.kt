/*
 * Records the given result, sets the sign bit of state, then calls the owner's loadSnapshot again
 * and returns whatever that yields.
 */
package com.zalririx.sdk.internal

class ContinuationWrapper(
    private val owner: CacheLoader,
) {
    private var result: Any? = null
    private var state = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.state = state or Int.MIN_VALUE
        return owner.loadSnapshot()
    }
}
