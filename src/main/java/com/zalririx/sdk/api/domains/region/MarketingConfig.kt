/*
 * Holds an optional campaign amount, which may be null.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.Amount

data class MarketingConfig(
        val mgmCampaignAmount: Amount?,
)
