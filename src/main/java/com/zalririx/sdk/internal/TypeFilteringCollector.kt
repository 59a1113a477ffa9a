package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that only passes on [Beacon]s whose uuid is allowed.
 *
 * @param T The type of the Beacon
 * @param downStream The [FlowCollector] being decorated.
 * @param allowedTypes The allowed types to filter the [Beacon] with.
 */
internal class TypeFilteringCollector<T : Beacon>(
    private val downStream: FlowCollector<T>,
    private val allowedTypes: ArrayList<*>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Matching uses equals on the uuid; an empty list lets no value through.
        if (allowedTypes.contains(value.uuid)) {
            downStream.emit(value)
        }
    }
}
