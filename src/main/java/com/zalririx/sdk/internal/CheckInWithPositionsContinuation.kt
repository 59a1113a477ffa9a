/*
 * Holds a data source and check-in positions, and when invoked casts the source's api to
 * TrackerApi and checks the positions in.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

class CheckInWithPositionsContinuation(
    private val service: TrackerDataAccess,
    private val positions: CheckInParamsWithPositions
) {

    suspend operator fun invoke() =
        (service.api as TrackerApi).checkIn(positions)
}
