/*
 * Serializable pairing of a Money amount with an optional currency string.
 */
package com.zalririx.sdk.api.domains

import kotlinx.serialization.Serializable

@Serializable
data class MgmCampaignAmount(
    val amount: Money,
    val currency: String?,
)
