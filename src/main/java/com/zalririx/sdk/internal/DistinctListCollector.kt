/*
 * Collects a flow into a shared list. It replaces the first item that sameItem matches or appends
 * the value when none matches, and the mutex guards each change.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DistinctListCollector<T>(
    private val stateStore: Mutex,
    private val list: ArrayList<T>,
    private val sameItem: (T, T) -> Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        stateStore.withLock {
            val index = list.indexOfFirst { sameItem(it, value) }

            if (index < 0) {
                list.add(value)
            } else {
                list[index] = value
            }
        }
    }
}
