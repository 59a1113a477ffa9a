/*
 * Bundles the inputs for a check-in. The primary constructor takes every field. Each secondary
 * constructor leaves out some inputs and fills beOutEnabled with false and externalData with null.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.TicketSettings

/**
 * travellers defaults to a one-element list holding TravellerDraft.User; no secondary constructor
 * passes it, so they all get that default.
 */
open class CheckInParams(
    val communityId: CommunityId,
    val selectedStartStation: Station,
    val ticketSettings: TicketSettings,
    val beOutEnabled: Boolean,
    val externalData: Map<String, String>?,
    val travellers: List<TravellerDraft> = listOf(TravellerDraft.User),
) {
    constructor(
        communityId: CommunityId,
        selectedStartStation: Station,
        ticketSettings: TicketSettings,
    ) : this(communityId, selectedStartStation, ticketSettings, false, null)

    constructor(
        communityId: CommunityId,
        selectedStartStation: Station,
        ticketSettings: TicketSettings,
        beOutEnabled: Boolean,
    ) : this(communityId, selectedStartStation, ticketSettings, beOutEnabled, null)

    /**
     * A Map argument selects this overload over the Boolean one, and beOutEnabled is then false.
     */
    constructor(
        communityId: CommunityId,
        selectedStartStation: Station,
        ticketSettings: TicketSettings,
        externalData: Map<String, String>,
    ) : this(communityId, selectedStartStation, ticketSettings, false, externalData)
}
