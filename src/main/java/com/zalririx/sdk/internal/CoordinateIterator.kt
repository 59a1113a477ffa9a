/*
 * Flattens the coordinates of every feature's rings, in order, into one list and cycles through it
 * endlessly.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.Coordinates
import com.zalririx.sdk.internal.domains.FeatureCollection

class CoordinateIterator(featureCollection: FeatureCollection) : Iterator<Coordinates> {

    private val coordinates: List<Coordinates>

    private var index = 0

    init {
        coordinates = mutableListOf<Coordinates>().apply {
            featureCollection.features.forEach {
                // A feature whose ringList is null adds nothing.
                this.addAll((it.geometry.ringList ?: emptyList()).flatten())
            }
        }.toList()
    }

    /**
     * True whenever any coordinate exists, so iteration never ends by itself; with no coordinates
     * next would throw IndexOutOfBoundsException.
     */
    override fun hasNext(): Boolean = coordinates.isNotEmpty()

    /**
     * The index wraps by modulo, so with three coordinates the fourth call returns the first
     * again.
     */
    override fun next(): Coordinates = coordinates[index].also { index = (index + 1) % coordinates.size }

}
