/*
 * Passes on only true values to the wrapped collector; false is dropped, and a null or non-Boolean
 * value makes the cast throw.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class TrueOnlyCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value as Boolean) collector.emit(value)
    }
}
