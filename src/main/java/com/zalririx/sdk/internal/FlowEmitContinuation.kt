package com.zalririx.sdk.internal

/** Hands one beacon to the type-filtering collector. */
internal class FlowEmitContinuation<T : Beacon>(
    private val owner: TypeFilteringCollector<T>,
    private val value: T,
) {
    suspend fun invoke() = owner.emit(value)
}
