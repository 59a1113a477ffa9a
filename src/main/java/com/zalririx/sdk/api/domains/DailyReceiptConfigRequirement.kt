package com.zalririx.sdk.api.domains

/**
 * Defines whether the carrier allows the customer to receive the receipt (i.e. the
 * ticket) as a daily ticket or fixes a specific periodicity for all purchases via the SDK.
 *
 * Only has an effect when used with a terminal configuration requiring user selection of daily
 * or single ticket, see [LRequirement].
 */
enum class DailyReceiptConfigRequirement {
    /**
     * The carrier allows users to specify their preferred periodicity. (Currently, we support
     * single tickets and daily tickets.)
     */
    AVAILABLE,

    /**
     * The passed `daily: true` flag is ignored. All purchased tickets via the SDK are
     * daily tickets.
     */
    FIXED_ENABLED,

    /**
     * The periodicity is fixed to single tickets. The passed `daily: true` flag is
     * ignored. All purchased tickets via the SDK are single tickets.
     */
    FIXED_DISABLED
}
