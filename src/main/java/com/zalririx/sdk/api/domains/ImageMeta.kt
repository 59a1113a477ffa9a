package com.zalririx.sdk.api.domains

/**
 * Container data, containing information about the image.
 */
data class ImageMeta(
    /** The image format */
    val imageFormat: ImageFormat,

    /** The link to image */
    val url: String?,
)
