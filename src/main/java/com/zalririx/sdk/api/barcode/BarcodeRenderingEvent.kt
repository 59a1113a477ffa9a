/*
 * Sealed root for barcode rendering events, whose implementations must stay in this module and
 * package.
 */
package com.zalririx.sdk.api.barcode

sealed interface BarcodeRenderingEvent
