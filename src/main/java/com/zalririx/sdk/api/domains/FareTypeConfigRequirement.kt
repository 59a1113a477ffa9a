package com.zalririx.sdk.api.domains

/**
 * Defines whether the carrier makes full- or half-fare tickets available to the customer or
 * fixes a specific type for all purchases via the SDK.
 *
 * Only has an effect when used with a terminal configuration requiring user selection of the fare type, see [LRequirement].
 */
enum class FareTypeConfigRequirement {
    /**
     * The carrier makes both full- and half-fare tickets available to the customer.
     * The [OrderRequest] and [DownpaymentRequest] should contain the `fareType` field to let the
     * user specify their preference.
     */
    AVAILABLE,

    /**
     * The passed `fareType` field is ignored. All purchase tickets via the SDK are
     * full fare.
     */
    FIXED_FULL,

    /**
     * The passed `fareType` field is ignored. All purchase tickets via the SDK are
     * half fare.
     */
    FIXED_HALF
}
