/*
 * Holds string-code ticket data in two nullable serializable fields, which the interface accessors
 * return unchanged.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.StringCodeTicketData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * stringCode is this class's discriminator value in polymorphic JSON.
 */
@Serializable
@SerialName("stringCode")
internal data class StringCodeTicketDataRest(
    val shortCode: String?,
    val rows: List<String>?,
) : StringCodeTicketData {
    override fun rows(): List<String>? = rows

    override fun shortCode(): String? = shortCode
}
