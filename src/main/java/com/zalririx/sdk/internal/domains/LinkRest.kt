/*
 * Serializable pair of a nullable label and URL, with the label read from the displayLabel key.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class LinkRest(
    @SerialName("displayLabel") val label: String?,
    val url: String?,
)
