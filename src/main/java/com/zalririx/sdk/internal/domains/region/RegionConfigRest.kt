/*
 * Describes a region's configuration for kotlinx.serialization; five settings blocks map to
 * differently named JSON keys, and the travel authorization block is decoded by its own
 * serializer.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.TravelAuthorizationConfigRest
import com.zalririx.sdk.internal.TravelAuthorizationConfigSerializer
import com.zalririx.sdk.internal.domains.ImageMetaRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegionConfigRest(
    val id: String,
    val displayName: String?,
    val description: String?,
    val paymentSettings: PaymentSettingsRest?,
    val timeZone: String,
    val mainImage: List<ImageMetaRest>?,
    @SerialName("userSettings") val userConfig: UserConfigRest?,
    @SerialName("travelAuthorizationSettings")
    @Serializable(with = TravelAuthorizationConfigSerializer::class) val travelAuthorizationConfig: TravelAuthorizationConfigRest?,
    @SerialName("marketingSettings") val marketingConfig: MarketingConfigRest?,
    @SerialName("legalSettings") val legalConfig: LegalConfigRest?,
    @SerialName("companionsSettings") val companions: RegionCompanionsConfigurationRest?
)
