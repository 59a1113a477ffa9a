/*
 * Decodes the ticket JSON payload into typed fields and exposes them through the Ticket interface,
 * with each override returning its field unchanged. The three nullable text fields and
 * requiresAdditionalCheck fall back to defaults when their keys are absent. Every other field,
 * including the trailing language, must be present, or kotlinx.serialization rejects the payload.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.tracking.domain.Ticket
import com.zalririx.sdk.api.services.tracking.domain.TicketData
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PassInfoListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TicketRest(
    @SerialName("fareTypeDisplayName") val fareTypeDisplayName: String,
    @SerialName("classLevel") val classLevel: ClassLevel,
    @SerialName("validFrom") @Serializable(with = InstantSerializer::class) val validFrom: Instant,
    @SerialName("validUntil") @Serializable(with = InstantSerializer::class) val validUntil: Instant,
    @SerialName("ticketData") val ticketData: TicketData,
    @SerialName("passes") @Serializable(with = PassInfoListSerializer::class) val passes: List<PassInfo>,
    @SerialName("validityDescription") val validityDescription: String? = null,
    @SerialName("validityDetails") val validityDetails: String? = null,
    @SerialName("description") val description: String? = null,

    @SerialName("requiresAdditionalCheck") val requiresAdditionalCheck: Boolean = false,
    @SerialName("language") val language: String
) : Ticket {

    override fun fareTypeDisplayName(): String = fareTypeDisplayName

    override fun classLevel(): ClassLevel = classLevel

    /**
     * Both validity instants go through InstantSerializer rather than a default serializer, so
     * their wire format is set there.
     */
    override fun validFrom(): Instant = validFrom

    override fun validUntil(): Instant = validUntil

    override fun ticketData(): TicketData = ticketData

    /**
     * PassInfoListSerializer decodes the pass list as a whole.
     */
    override fun passes(): List<PassInfo> = passes

    override fun validityDescription(): String? = validityDescription

    override fun validityDetails(): String? = validityDetails

    override fun description(): String? = description

    override fun requiresAdditionalCheck(): Boolean = requiresAdditionalCheck

    override fun language(): String = language
}
