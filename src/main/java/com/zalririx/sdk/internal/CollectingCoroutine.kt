package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlin.time.Duration

internal suspend fun <T> Flow<T>.collectInto(
        lock: kotlinx.coroutines.sync.Mutex,
        listToUpdate: ArrayList<T>,
        isSame: (T, T) -> Boolean
) {
    // Suspends until the flow completes, with updates applied through DistinctListCollector.
    collect(DistinctListCollector(lock, listToUpdate, isSame))
}

/** The collecting side of TelemetryFlushLoop: fills its shared list from the source. */
internal class CollectingCoroutine<T>(
    private val source: Flow<T>,
    private val lock: kotlinx.coroutines.sync.Mutex,
    private val listToUpdate: ArrayList<T>,
    private val isSame: (T, T) -> Boolean,
) {
    suspend fun invoke(scope: CoroutineScope) = source.collectInto(lock, listToUpdate, isSame)
}

/**
 * The distinct items of this flow (a later item replaces the same earlier one) as one list per
 * interval (TelemetryFlushLoop).
 */
internal fun <T> Flow<T>.collectIntoList(interval: Duration, isSame: (T, T) -> Boolean): Flow<List<T>> =
    channelFlow { TelemetryFlushLoop(interval, this@collectIntoList, isSame).run(this) }
