package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TravellerDraft
import com.zalririx.sdk.internal.domains.CheckInStationSource
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlin.coroutines.Continuation

/**
 * A check-in as the tracker creates it: the app's CheckInParams plus the nearest station, the
 * positions collected before check-in, and the caller waiting for the outcome (null on success).
 */
data class CheckInParamsWithPositions(
    val communityId: CommunityId,
    val selectedStartStation: Station,
    val proposedStartStation: Station,
    val ticketSettings: TicketSettings,
    val collectedRecentPositions: List<PositionEvent>,
    val checkInStationSource: CheckInStationSource,
    val beOutEnabled: Boolean,
    val externalData: Map<String, String>?,
    val travellers: List<TravellerDraft>,
    val continuation: Continuation<CheckInError?>,
)
