/*
 * Describes a ticket to display: its fare, class, validity window, passes and optional texts.
 * ticketData() gives the shown content, which callers branch on because TicketData is sealed.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel

interface Ticket {
    fun fareTypeDisplayName(): String
    fun classLevel(): ClassLevel
    fun validFrom(): Instant
    fun validUntil(): Instant
    fun ticketData(): TicketData
    fun passes(): List<PassInfo>
    fun validityDescription(): String?
    fun validityDetails(): String?
    fun description(): String?
    fun requiresAdditionalCheck(): Boolean
    fun language(): String
}
