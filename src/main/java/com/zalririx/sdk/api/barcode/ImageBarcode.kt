/*
 * Rendering event that carries a rendered barcode as an Android bitmap.
 */
package com.zalririx.sdk.api.barcode

import android.graphics.Bitmap

class ImageBarcode(val image: Bitmap) : BarcodeRenderingEvent
