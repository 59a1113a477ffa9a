package com.zalririx.sdk.internal

/** Hands one set to the set collector, which passes it on as a successful result. */
internal class EmitContinuation4<T>(
    private val collector: SetCollector<T>,
    private val value: Set<T>,
) {
    suspend fun invoke() = collector.emit(value)
}
