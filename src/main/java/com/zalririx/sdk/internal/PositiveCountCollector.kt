/*
 * Turns each emitted count into whether it is above zero and forwards that downstream; 0 and
 * negatives become false, and 1 or more becomes true.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class PositiveCountCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) =
        downstream.emit(value > 0)
}
