package com.zalririx.sdk.internal

import result.ApiResult

/**
 * Fetches the tracker id and passes it to the events adapter; when that call succeeds the
 * tracker ownership is checked.
 *
 * @param completion receives whether the final result is a success
 */
internal suspend fun TrackerIdFetcher.registerTracker(completion: (success: Boolean) -> Unit) {
    when (val trackerIdResult = fetchTrackerId()) {
        is ApiResult.Success -> {
            val trackerId = trackerIdResult.value

            (eventsHttpAdapter as TrackingApiClient).reportClosedElsewhere(trackerId).also { unregisterResult ->
                when {
                    unregisterResult.isSuccess() -> { trackerActiveMonitor.checkTrackerOwnership() }
                    else -> {}
                }
            }
        }

        is ApiResult.Failure -> {
            // A failed fetch is passed through unchanged, so the adapter is never called.
            trackerIdResult
        }
    }.also { result ->
        when(result) {
            is ApiResult.Success -> completion(true)
            is ApiResult.Failure -> completion(false)
        }
    }
}
