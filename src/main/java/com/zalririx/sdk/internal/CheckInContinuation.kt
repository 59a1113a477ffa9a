/*
 * Starts a check-in. It stores the request id as the tracking token, logs a CheckInBegin telemetry
 * event in the background, builds a TrackerCreationDataRest from the selected and proposed
 * stations and the other check-in settings, and returns the raw Retrofit response of
 * createTracker.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.CheckInStationSourceRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerCreationDataRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.adapters.https.model.TravelOptions
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import kotlinx.coroutines.launch

suspend fun checkInContinuation(
    owner: CheckInHttpAdapter,
    requestId: String,
    positions: CheckInParamsWithPositions,
): retrofit2.Response<TrackerDataRest> {
    val checkInId = requestId
    // The same id is saved as the tracking token and later sent as trackingToken in the request
    // body, so the two match.
    owner.trackingTokenStorage.save(checkInId)
    // The launch is not awaited, so telemetry runs alongside the request and does not delay or
    // change the returned response.
    owner.sdkScope.launch {
        owner.logTelemetryEvent(
            type = TelemetryEvent.Type.CheckInBegin,
            attempt = requestId,
            error = null,
        )
    }

    val trackerCreationDataRest = TrackerCreationDataRest(
        checkInStationId = positions.selectedStartStation.id(),
        checkInStationName = positions.selectedStartStation.name(),
        proposedStationId = positions.proposedStartStation.id(),
        communityId = positions.communityId,
        travelOptions = TravelOptions(
            classLevel = positions.ticketSettings.classLevel
        ),
        checkInStationSource = CheckInStationSourceRest.fromDomain(positions.checkInStationSource),
        beOutEnabled = positions.beOutEnabled,
        externalData = positions.externalData,
        travellers = positions.travellers,
        trackingToken = checkInId
    )

    return owner.api.createTracker(trackerCreationDataRest)
}
