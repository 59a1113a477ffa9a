/*
 * Serializable holder for an optional campaign amount; mgmCampaignAmount may be null.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.AmountRest
import kotlinx.serialization.Serializable

@Serializable
internal data class MarketingConfigRest(
    val mgmCampaignAmount: AmountRest?,
)
