/*
 * Holds a longitude and latitude pair, used as polygon vertices.
 */
package com.zalririx.sdk.internal

class Point(val longitude: Double, val latitude: Double) {
    /**
     * Uses the default locale and six decimals, for example (1.500000,2.000000).
     */
    override fun toString(): String =
        java.lang.String.format("(%f,%f)", longitude, latitude)
}
