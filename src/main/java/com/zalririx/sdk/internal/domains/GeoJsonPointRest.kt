/*
 * Holds a point's coordinate array for serialization and returns it via GeoJsonPoint; equality,
 * hashing and text follow array contents.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.GeoJsonPoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Point")
internal data class GeoJsonPointRest(val coordinates: DoubleArray) :
    GeoJsonPoint {

    override fun coordinates(): DoubleArray = coordinates

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeoJsonPointRest

        // Compares array elements, not references, so two points holding equal values are equal.
        return coordinates.contentEquals(other.coordinates)
    }

    override fun hashCode(): Int {
        // Content-based, so points that are equal under equals also hash equally.
        return coordinates.contentHashCode()
    }

    override fun toString(): String {
        return "GeoJsonPointRest(coordinates=${coordinates.contentToString()})"
    }
}
