/*
 * Holds a community's configuration as received over REST and serves it through the domain
 * CommunityConfig interface. kotlinx.serialization fills the fields from JSON. Each accessor then
 * turns its wire enum into the matching domain enum on every call. The when expressions must cover
 * every constant, so a new Rest constant will not compile until it is mapped. Companions go
 * through a converter, mgmCampaignAmount passes through unchanged, and showClassLevel falls back
 * to a default.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.CommunityConfig
import com.zalririx.sdk.api.domains.CompanionsConfiguration
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.MgmCampaignAmount
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommunityConfigRest(
    val firstName: ConfigRequirementRest,
    val lastName: ConfigRequirementRest,
    val dateOfBirth: ConfigRequirementRest,
    val financeEmail: ConfigRequirementRest,
    val dailyReceipt: DailyReceiptConfigRequirementRest,
    val fareType: FareTypeConfigRequirementRest,
    val classLevel: ClassLevelConfigRequirementRest,
    val mgmCampaignAmount: MgmCampaignAmount?,
    val showClassLevel: Boolean?,
    @SerialName("companionsConfig")
    val companions: CompanionsConfigurationRest,
) : CommunityConfig {

    /**
     * This is a one-to-one mapping by constant name, and nothing is stored on the object, so each
     * call repeats it.
     */
    override fun classLevel() = when (classLevel) {
        ClassLevelConfigRequirementRest.AVAILABLE -> ClassLevelConfigRequirement.AVAILABLE
        ClassLevelConfigRequirementRest.FIXED_FIRST -> ClassLevelConfigRequirement.FIXED_FIRST
        ClassLevelConfigRequirementRest.FIXED_SECOND -> ClassLevelConfigRequirement.FIXED_SECOND
    }

    /**
     * The converter runs on every call and its result is not cached here, so callers receive a
     * fresh conversion each time.
     */
    override fun companions() = CompanionsConfigurationRestConverter.toDomain(companions)

    override fun dailyReceipt() = when (dailyReceipt) {
        DailyReceiptConfigRequirementRest.AVAILABLE -> DailyReceiptConfigRequirement.AVAILABLE
        DailyReceiptConfigRequirementRest.FIXED_ENABLED -> DailyReceiptConfigRequirement.FIXED_ENABLED
        DailyReceiptConfigRequirementRest.FIXED_DISABLED -> DailyReceiptConfigRequirement.FIXED_DISABLED
    }

    /**
     * The same three-way mapping from REQUIRED, OPTIONAL and NOT_AVAILABLE is repeated for
     * financeEmail, firstName and lastName.
     */
    override fun dateOfBirth() = when (dateOfBirth) {
        ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
        ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
        ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
    }

    override fun fareType() = when (fareType) {
        FareTypeConfigRequirementRest.AVAILABLE -> FareTypeConfigRequirement.AVAILABLE
        FareTypeConfigRequirementRest.FIXED_FULL -> FareTypeConfigRequirement.FIXED_FULL
        FareTypeConfigRequirementRest.FIXED_HALF -> FareTypeConfigRequirement.FIXED_HALF
    }

    override fun financeEmail() = when (financeEmail) {
        ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
        ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
        ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
    }

    override fun firstName() = when (firstName) {
        ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
        ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
        ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
    }

    override fun lastName() = when (lastName) {
        ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
        ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
        ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
    }

    /**
     * The value is returned as deserialized, so a null amount reaches callers as null.
     */
    override fun mgmCampaignAmount() = mgmCampaignAmount

    /**
     * A null value, meaning JSON null or no value set, becomes true. For example, null gives true,
     * while an explicit false stays false.
     */
    override fun showClassLevel() = showClassLevel ?: true

}
