/*
 * Batches items from a flow into lists sent to a producer at a fixed interval. run starts a
 * collector that fills a shared buffer under a mutex, while the loop sends and clears that buffer.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration

internal class TelemetryFlushLoop<T>(
    private val interval: Duration,
    private val sender: Flow<T>,
    private val action: (T, T) -> Boolean
) {

    suspend fun run(sink: ProducerScope<List<T>>) {
        val events = ArrayList<T>()
        val mutex = Mutex()
        // Fills the buffer while this loop sends it out once per interval
        val collectorJob = sink.launch { CollectingCoroutine(sender, mutex, events, action).invoke(this) }
        // The loop keeps going after the collector ends until the buffer is drained, and it can
        // send empty lists.
        while (!sink.isClosedForSend && (collectorJob.isActive || events.isNotEmpty())) {
            delay(interval.inWholeMilliseconds)
            mutex.withLock {
                // A copy is sent because the buffer is cleared right after.
                sink.send(events.toList())
                events.clear()
            }
        }
        collectorJob.join()
    }
}
