/*
 * Serializable record of one ticket sale: optional external id, price, sale instant and zone ids.
 */
package com.zalririx.sdk.api.domains.journey

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

/**
 * soldAt is encoded and decoded through InstantSerializer rather than a default serializer.
 */
@Serializable
data class SoldTicket(
    val extId: String?,
    val price: Money,
    @Serializable(with = InstantSerializer::class) val soldAt: Instant,
    val zoneIds: List<String>
)
