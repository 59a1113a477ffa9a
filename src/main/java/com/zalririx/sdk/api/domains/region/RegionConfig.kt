/*
 * Immutable value holding one region's identity, time zone and nested user, travel, marketing,
 * legal, companion and payment settings.
 */
package com.zalririx.sdk.api.domains.region

import kotlinx.serialization.Polymorphic as SerializerAnnotation
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider

/**
 * Only id and timeZone are non-null; paymentProviders carries kotlinx.serialization's polymorphic
 * marker, imported under an alias.
 */
data class RegionConfig(
    val id: String,
    val displayName: String?,
    val description: String?,
    val mainImage: List<ImageMeta>?,
    val timeZone: String,
    @property:SerializerAnnotation
    val paymentProviders: List<PaymentProvider>?,
    val userConfig: UserConfig?,
    val travelAuthorizationConfig: TravelAuthorizationConfig?,
    val marketingConfig: MarketingConfig?,
    val legalConfig: LegalConfig?,
    val companions: RegionCompanionsConfiguration?,
    val paymentSettings: PaymentSettings?,
)
