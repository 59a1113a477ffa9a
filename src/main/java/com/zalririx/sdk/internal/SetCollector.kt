/*
 * Forwards each emitted set to the wrapped collector as Result.success, so it never sends a
 * failure.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class SetCollector<T>(val unmutableCollector: FlowCollector<Result<Set<T>>>) : FlowCollector<Set<T>> {
    override suspend fun emit(value: Set<T>) = unmutableCollector.emit(Result.success(value))
}
