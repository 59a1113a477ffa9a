package com.zalririx.sdk.api.domains

import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/** A transport community (tariff area) the SDK tracks in. */
interface Community {
    fun id(): CommunityId
    fun name(): String
    fun displayName(): String
    fun description(): String?
    fun announcement(): Announcement?
    fun communityConfig(): CommunityConfig?
    fun mainImage(): List<ImageMeta>?
    fun paymentProvider(): PaymentProvider?
}

/** What a community asks of its users. */
interface CommunityConfig {
    fun firstName(): ConfigRequirement
    fun lastName(): ConfigRequirement
    fun dateOfBirth(): ConfigRequirement
    fun financeEmail(): ConfigRequirement
    fun dailyReceipt(): DailyReceiptConfigRequirement
    fun fareType(): FareTypeConfigRequirement
    fun classLevel(): ClassLevelConfigRequirement
    fun mgmCampaignAmount(): MgmCampaignAmount?
    fun showClassLevel(): Boolean
    fun companions(): CompanionsConfiguration
}

/** How many companions may travel along, and of which kinds. */
interface CompanionsConfiguration {
    val maximumCompanions: Int
    val supportedCompanions: List<SupportedCompanionConfiguration>
}
