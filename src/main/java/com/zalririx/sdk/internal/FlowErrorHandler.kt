/*
 * Emits a caught flow error downstream as Result.failure rather than rethrowing it.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorHandler {
    suspend fun <T> handle(collector: FlowCollector<Result<T>>, cause: Throwable) {
        collector.emit(Result.failure(cause))
    }
}
