/*
 * Defines what a ticket shows. Each subtype carries its payload in its own form. TicketUserData
 * gives the holder's name and date of birth to the three kinds that carry personal data.
 */
package com.zalririx.sdk.api.services.tracking.domain

/** What a ticket shows; sealed, so callers handle each kind. */
sealed interface TicketData

/** The holder's data printed on a personal ticket. */
interface TicketUserData {
    fun firstName(): String
    fun lastName(): String
    /**
     * A String, not a date type, so no date format is enforced.
     */
    fun dateOfBirth(): String
}

interface ImageTicketData : TicketData {
    fun mimeType(): String
    /**
     * Read together with mimeType(), which names the media type of this data.
     */
    fun data(): String
    fun userData(): UserData
    fun checkInStationName(): String?

    interface UserData : TicketUserData
}

interface NovaDVTicketData : TicketData {
    fun data(): String
    fun fqCode(): String
    fun novaTicketId(): String?
    fun userData(): UserData
    fun checkInStationName(): String

    interface UserData : TicketUserData
}

interface Uic918_3TicketData : TicketData {
    fun data(): String
    fun userData(): TicketUserData
    fun checkInStationName(): String?
}

interface NovaTicketData : TicketData {
    /**
     * The only data() among the ticket kinds that may be null, so callers must handle a Nova
     * ticket with no content.
     */
    fun data(): String?
}

interface StringCodeTicketData : TicketData {
    fun rows(): List<String>?
    fun shortCode(): String?
}
