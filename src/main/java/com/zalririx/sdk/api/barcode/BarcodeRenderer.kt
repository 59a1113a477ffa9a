/*
 * Turns a travel authorisation into a flow of barcode rendering events.
 */
package com.zalririx.sdk.api.barcode

import kotlinx.coroutines.flow.Flow

import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorisation

interface BarcodeRenderer {
    fun render(travelAuthorisation: TravelAuthorisation) : Flow<BarcodeRenderingEvent>
}
