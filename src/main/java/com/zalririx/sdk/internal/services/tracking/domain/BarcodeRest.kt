/*
 * Serializable barcode travel token holding raw data and a barcode type, named "barcode" with
 * discriminator key "tokenType".
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TravelToken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("barcode")
@JsonClassDiscriminator("tokenType")
internal data class BarcodeRest(
    override val data: String,
    override val barcodeType: String,
) : TravelToken.Barcode
