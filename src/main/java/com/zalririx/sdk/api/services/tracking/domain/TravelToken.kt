package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Interface that represents the rights to travel.
 *
 * This interface defines the different ways an access can be validated for travel,
 * such as via a human-readable string code, an image or a barcode.
 *
 * Implementations of this interface provide the actual data and metadata necessary
 * to validate the user's travel rights.
 *
 * The serialized form carries its concrete kind in the "tokenType" discriminator.
 */
@JsonClassDiscriminator("tokenType")
sealed interface TravelToken {
    /**
     * Only this kind has optional metadata: barcodeType may be null, while Image always carries a
     * mimeType.
     */
    interface Barcode : TravelToken {
        val data: String
        val barcodeType: String?
    }

    interface Image : TravelToken {
        val data: String
        val mimeType: String
    }

    /**
     * Carries no metadata besides its data string.
     */
    interface StringCode : TravelToken {
        val data: String
    }
}
