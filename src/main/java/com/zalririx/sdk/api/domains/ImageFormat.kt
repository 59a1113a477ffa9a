package com.zalririx.sdk.api.domains

enum class ImageFormat {
    /** A potentially infinitely scalable image in the Scalable Vector Graphics format. Note that SVG may not be natively supported by all client libraries and may need an external processing step for utilization. For more information refer to [Scalable Vector Graphics documentation](https://developer.mozilla.org/en-US/docs/Web/SVG).
     */
    VECTOR,

    /** A regular raster image. See also [Image format documentation](https://www.w3schools.com/js/js_img_images.asp).
     */
    RASTER,

    /** A two times bigger raster image.
     */
    RASTER2X,

    /** A three times bigger raster image.
     */
    RASTER3X
}
