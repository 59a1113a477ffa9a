package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ImageMeta data class to handle JSON response objects.
 *
 * This class contains image metadata, indicating the image format and the url needed
 * to download it.
 */
@Serializable
data class ImageMetaRest(
    /**
     * Indicate the [ImageFormatRest] provided.
     */
    @SerialName("format")
    val imageFormat: ImageFormatRest,

    /**
     * Url to image file.
     */
    val url: String?
)
