package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationsAndTravellersRest
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Suppress("LongParameterList")
@Serializable
data class TrackerDataRest(
    val id: String,
    @Contextual
    val communityId: CommunityId,
    @Serializable(with = InstantSerializer::class)
    val checkedInAt: Instant,
    @Serializable(with = InstantSerializer::class)
    val checkedOutAt: Instant?,
    val checkInStationId: String,
    val checkInStationName: String,
    val travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellersRest>,
    val clientOptions: Set<TrackerClientOption?>?,
    val beaconScanning: BeaconScanning?,
    val owned: Boolean,
    val externalData: Map<String, String>?,
) {
    /**
     * A missing clientOptions becomes an empty set rather than null, and a decoded set such as {A,
     * null} becomes {A}, so TrackerData always receives a non-null set without null entries.
     */
    fun toDomain(): TrackerData = TrackerData(
        id = TrackerId.create(this.id),
        communityId = communityId,
        checkedInAt = checkedInAt,
        checkInStationId = checkInStationId,
        checkInStationName = checkInStationName,
        travelAuthorisationsAndTravellers = travelAuthorisationsAndTravellers,
        beaconScanning = beaconScanning,
        externalData = externalData,
        // Unknown options are decoded as null and dropped here
        clientOptions = clientOptions?.filterNotNull()?.toSet() ?: setOf(),
        checkedOutAt = checkedOutAt,
    )
}
