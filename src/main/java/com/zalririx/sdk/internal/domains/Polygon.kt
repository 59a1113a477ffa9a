/*
 * Serializable polygon whose rings of Coordinates map to the coordinates key, with type defaulting
 * to Polygon.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class Polygon(
    @SerialName("coordinates") val ringList: List<List<Coordinates>>?,
    val type: String = "Polygon",
)
