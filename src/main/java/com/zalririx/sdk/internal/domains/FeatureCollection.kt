package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.CoordinateIterator

import kotlinx.serialization.Serializable

/**
 * GeoJSON feature collection, iterable directly as the coordinates of its features.
 */
@Serializable
data class FeatureCollection(
    val features: List<Feature>,
    val type: String = "FeatureCollection"
) : Iterable<Coordinates> {

    // A fresh iterator over the coordinates of all features on each call
    override fun iterator(): Iterator<Coordinates> = CoordinateIterator(this)

    /**
     * False when the features list is empty.
     */
    fun hasFeatures(): Boolean = features.isNotEmpty()
}
