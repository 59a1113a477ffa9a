/*
 * Wraps one polygon geometry as a serializable feature whose type defaults to "Feature".
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

@Serializable
data class Feature(val geometry: Polygon, val type: String = "Feature")
