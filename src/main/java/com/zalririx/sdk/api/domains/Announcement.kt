/*
 * Announcement data in which every field, the images, title, description and link, may be null.
 */
package com.zalririx.sdk.api.domains

data class Announcement(
    val image: List<ImageMeta>?,
    val title: String?,
    val description: String?,
    val link: Link?
)
