package com.zalririx.sdk.internal

class FlowContinuation(
    private val owner: RegionConfigClient,
) {
    private var result: Any? = null
    private var state = 0
    private var lastFlow: RegionConfigClient? = null

    /**
     * Keeps the result, sets the top bit of state, then requests the region config with null.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.state = state or Int.MIN_VALUE

        return owner.getRegionConfig(null)
    }
}
