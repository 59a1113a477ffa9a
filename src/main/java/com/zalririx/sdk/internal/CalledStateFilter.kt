/*
 * Forwards to the delegate only FlushResults whose event type is CALLED; all other results are
 * dropped silently.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class CalledStateFilter(private val delegate: FlowCollector<FlushResult>) : FlowCollector<FlushResult> {
    override suspend fun emit(value: FlushResult) {
        if (value.flushEventType == FlushEventType.CALLED) {
            delegate.emit(value)
        }
    }
}
