/*
 * Holds an area as a non-empty list of GeoFence polygons.
 */
package com.zalririx.sdk.internal

data class Area(val polygons: arrow.core.NonEmptyList<GeoFence>)
