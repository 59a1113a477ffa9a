/*
 * Converts the REST form of a region configuration into the public RegionConfig domain model.
 * toRegionConfig walks each nested section and keeps a null section as null. It translates every
 * REST enum to its domain counterpart through a when with no else branch, so the two sets of
 * constants must stay in step. The toConfigRequirement extension handles the required, optional
 * and not-available triple shared by the user fields. The mapper holds no state, so calls are
 * independent.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Amount
import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.region.AppRatingPromptConfig
import com.zalririx.sdk.api.domains.region.LegalConfig
import com.zalririx.sdk.api.domains.region.MarketingConfig
import com.zalririx.sdk.api.domains.region.PaymentSettings
import com.zalririx.sdk.api.domains.region.RegionCompanionsConfiguration
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.domains.region.SupportedOneTimeCompanionConfiguration
import com.zalririx.sdk.api.domains.region.TravelAuthorizationConfig
import com.zalririx.sdk.api.domains.region.UserConfig
import com.zalririx.sdk.internal.domains.ClassLevelConfigRequirementRest
import com.zalririx.sdk.internal.domains.CompanionsConfigurationRestConverter
import com.zalririx.sdk.internal.domains.ConfigRequirementRest
import com.zalririx.sdk.internal.domains.DailyReceiptConfigRequirementRest
import com.zalririx.sdk.internal.domains.FareTypeConfigRequirementRest
import com.zalririx.sdk.internal.domains.ImageFormatRest
import com.zalririx.sdk.internal.domains.region.RegionConfigRest

internal object RegionConfigMapper {
    /**
     * Payment providers appear twice in the result. The top-level paymentProviders list falls back
     * to an empty list when paymentSettings is absent, while paymentSettings itself becomes null
     * in that case. Scalar fields such as id, displayName and timeZone are copied as they are.
     */
    fun toRegionConfig(rest: RegionConfigRest) =
        RegionConfig(
            id = rest.id,
            displayName = rest.displayName,
            description = rest.description,
            mainImage =
            rest.mainImage?.map {
                // Each image keeps its url, and only the format is translated. A null mainImage
                // list stays null and an empty one stays empty.
                ImageMeta(
                    imageFormat =
                    when (it.imageFormat) {
                        // This when is used as a value with no else branch, so a new
                        // ImageFormatRest constant stops compilation here until it is mapped.
                        ImageFormatRest.VECTOR ->
                            ImageFormat.VECTOR

                        ImageFormatRest.RASTER ->
                            ImageFormat.RASTER

                        ImageFormatRest.RASTER2X ->
                            ImageFormat.RASTER2X

                        ImageFormatRest.RASTER3X ->
                            ImageFormat.RASTER3X
                    },
                    url = it.url
                )
            },
            timeZone = rest.timeZone,
            paymentProviders = rest.paymentSettings?.providers.orEmpty(),
            userConfig =
            rest.userConfig?.let {
                // Built only when the REST section is present. firstName, lastName, dateOfBirth
                // and financeEmail share one requirement mapping; for example, OPTIONAL stays
                // OPTIONAL. appRatingPromptConfig is copied field by field and stays null when
                // absent.
                UserConfig(
                    firstName = it.firstName.toConfigRequirement(),
                    lastName = it.lastName.toConfigRequirement(),
                    dateOfBirth = it.dateOfBirth.toConfigRequirement(),
                    financeEmail = it.financeEmail.toConfigRequirement(),
                    dailyReceipt =
                    when (it.dailyReceipt) {
                        DailyReceiptConfigRequirementRest.AVAILABLE ->
                            DailyReceiptConfigRequirement.AVAILABLE

                        DailyReceiptConfigRequirementRest.FIXED_ENABLED ->
                            DailyReceiptConfigRequirement.FIXED_ENABLED

                        DailyReceiptConfigRequirementRest.FIXED_DISABLED ->
                            DailyReceiptConfigRequirement.FIXED_DISABLED
                    },
                    appRatingPromptConfig =
                    it.appRatingPromptConfig?.let { appRatingPromptConfig ->
                        AppRatingPromptConfig(
                            showAppRatingPrompt =
                            appRatingPromptConfig.showAppRatingPrompt,
                            requiredNumberOfJourneys =
                            appRatingPromptConfig.requiredNumberOfJourneys
                        )
                    }
                )
            },
            travelAuthorizationConfig =
            rest.travelAuthorizationConfig?.let {
                // fareType and classLevel are each translated one-to-one. showClassLevel is copied
                // unchanged and is not derived from whether classLevel is fixed.
                TravelAuthorizationConfig(
                    fareType =
                    when (it.fareType) {
                        FareTypeConfigRequirementRest.AVAILABLE ->
                            FareTypeConfigRequirement.AVAILABLE

                        FareTypeConfigRequirementRest.FIXED_FULL ->
                            FareTypeConfigRequirement.FIXED_FULL

                        FareTypeConfigRequirementRest.FIXED_HALF ->
                            FareTypeConfigRequirement.FIXED_HALF
                    },
                    classLevel =
                    when (it.classLevel) {
                        ClassLevelConfigRequirementRest.AVAILABLE ->
                            ClassLevelConfigRequirement.AVAILABLE

                        ClassLevelConfigRequirementRest.FIXED_FIRST ->
                            ClassLevelConfigRequirement.FIXED_FIRST

                        ClassLevelConfigRequirementRest.FIXED_SECOND ->
                            ClassLevelConfigRequirement.FIXED_SECOND
                    },
                    showClassLevel = it.showClassLevel
                )
            },
            marketingConfig =
            rest.marketingConfig?.let {
                // A missing mgmCampaignAmount gives a MarketingConfig with a null amount, not a
                // missing marketingConfig. Value and currency are copied without conversion.
                MarketingConfig(
                    mgmCampaignAmount =
                    it.mgmCampaignAmount?.let { mgmCampaignAmountRest ->
                        Amount(
                            value =
                            mgmCampaignAmountRest.value,
                            currency =
                            mgmCampaignAmountRest.currency
                        )
                    }
                )
            },
            legalConfig =
            rest.legalConfig?.let {
                LegalConfig(
                    showRevokeConsentDeclaration = it.showRevokeConsentDeclaration
                )
            },
            companions =
            rest.companions?.let {
                // supportedCompanions uses mapNotNull, so every entry the converter returns null
                // for is dropped; for example, three REST entries with one unconvertible entry
                // give two. supportedOneTimeCompanions uses map and keeps every entry, copying its
                // five fields. customValidations is passed through without mapping.
                RegionCompanionsConfiguration(
                    usesOneTimeCompanions = it.usesOneTimeCompanions,
                    maximumCompanions = it.maximumCompanions,
                    supportedCompanions =
                    it.supportedCompanions.mapNotNull { companionRest ->
                        CompanionsConfigurationRestConverter.toDomain(
                            companionRest
                        )
                    },
                    supportedOneTimeCompanions =
                    it.supportedOneTimeCompanions.map { configurationRest ->
                        SupportedOneTimeCompanionConfiguration(
                            type = configurationRest.type,
                            maximumCompanions =
                            configurationRest.maximumCompanions,
                            externalType = configurationRest.externalType,
                            displayName = configurationRest.displayName,
                            displayDescription =
                            configurationRest.displayDescription
                        )
                    },
                    customValidations = it.customValidations
                )
            },
            paymentSettings =
            rest.paymentSettings?.let {
                // defaultProvider is renamed to defaultPaymentProvider. providers is the same list
                // used for the top-level paymentProviders above.
                PaymentSettings(
                    defaultPaymentProvider = it.defaultProvider,
                    paymentProviders = it.providers
                )
            }
        )

    /**
     * Declared as a member extension of the object, so outside code needs the object in scope, for
     * example through with(RegionConfigMapper), to call it. Each of the three REST constants maps
     * to the domain constant of the same name.
     */
    fun ConfigRequirementRest.toConfigRequirement() =
        when (this) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
}
