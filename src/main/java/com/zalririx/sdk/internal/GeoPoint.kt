/*
 * A position given as a longitude and latitude value pair.
 */
package com.zalririx.sdk.internal

data class GeoPoint(
    val longitude: Longitude,
    val latitude: Latitude
)
