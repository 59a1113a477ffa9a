/*
 * Runs the location provider's accuracy check and, on failure, reports its error to the position
 * monitor with 0 as the second argument.
 */
package com.zalririx.sdk.internal

import result.ApiResult as ApiResult2

internal class TrackerResultHandler(private val positionMonitor: PositionMonitor) {
    suspend fun handle() {
        val result = positionMonitor.locationProvider.checkAccuracy()
        if (result.isFailure()) positionMonitor.reportMonitorFailure((result as ApiResult2.Failure).error, 0)
    }
}
