/*
 * Rendering event whose only payload is a reason: an invalid barcode or not tracking.
 */
package com.zalririx.sdk.api.barcode

data class Termination(val reason: Reason): BarcodeRenderingEvent {
    enum class Reason {
        InvalidBarcode,
        NotTracking,
    }
}
