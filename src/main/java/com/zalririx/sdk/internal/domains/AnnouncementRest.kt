/*
 * Serializable announcement that maps JSON keys displayTitle and displayDescription to title and
 * description, with every field nullable.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementRest(
    val image: List<ImageMetaRest>?,
    @SerialName("displayTitle")
    val title: String?,
    @SerialName("displayDescription")
    val description: String?,
    val link: LinkRest?
)
