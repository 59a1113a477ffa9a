package com.zalririx.sdk.api.domains

/**
 * Defines whether the carrier makes first- or second-class tickets available to the customer or
 * fixes a specific class for all purchases via the SDK.
 *
 * Only has an effect when used with a terminal configuration requiring user selection of the travel class, see [LRequirement].
 */
enum class ClassLevelConfigRequirement {
    /**
     * The carrier makes both first- and second-class tickets available to the customer.
     * The [OrderRequest] and [DownpaymentRequest] should contain the `class` field to let the
     * user specify their preference.
     */
    AVAILABLE,

    /**
     * The carrier fixes the business area for all tickets purchased via the SDK to be
     * first class. The passed `class` field is ignored.
     */
    FIXED_FIRST,

    /**
     * The carrier fixes the business area for all tickets purchased via the SDK to be
     * second class. The passed `class` field is ignored.
     */
    FIXED_SECOND
}
