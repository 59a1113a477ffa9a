package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @see ImageMetaRest
 *
 * This class contains the formats in which an image can be provided.
 */
@Serializable
enum class ImageFormatRest {
    /**
     * Vector format.
     */
    @SerialName("vector")
    VECTOR,

    /**
     * Raster format.
     */
    @SerialName("raster")
    RASTER,

    /**
     *
     * Raster 2x format.
     */
    @SerialName("raster2x")
    RASTER2X,

    /**
     * Raster 3x format.
     */
    @SerialName("raster3x")
    RASTER3X
}
