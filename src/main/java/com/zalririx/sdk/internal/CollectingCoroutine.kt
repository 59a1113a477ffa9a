package com.zalririx.sdk.internal

internal suspend fun <T> SourceFlow.collectInto(
        lock: kotlinx.coroutines.sync.Mutex,
        listToUpdate: ArrayList<T>,
        takeElement: T.(T?) -> T
) {
    // Suspends until the flow completes, with updates applied through DistinctListCollector.
    collect(DistinctListCollector(lock, listToUpdate, takeElement))
}
