package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.ApiResult

/**
 * Fetches the current tracker id, from the tracker info.
 */
class TrackerIdFetcher(
  private val trackerHttpAdapter: CheckInAdapter,
  val eventsHttpAdapter: EventsHttpAdapter,
  val trackerActiveMonitor: TrackerActiveMonitor,
  private val sdkScope: CoroutineScope,
) {
  
  /**
   * Exposes the tracker registration (registerTracker) as a function value, the close-tracker
   * resolution; onComplete runs inside a coroutine launched on sdkScope.
   */
  internal fun asCallback() = fun(onComplete: ((Boolean) -> Unit)?) =
    fetchTrackerIdAsync(onComplete ?: {})
  
  private fun fetchTrackerIdAsync(onComplete: (Boolean) -> Unit) {
    sdkScope.launch { registerTracker(onComplete) }
  }
  
  suspend fun fetchTrackerId(): ApiResult<TrackerId, ErrorResponseInternal> {
    // On success only the TrackerId of the active tracker is kept; the error passes
    // through unchanged.
    return when (val result = trackerHttpAdapter.getActiveTracker()) {
      is ApiResult.Success -> ApiResult.Success(TrackerId.create(result.value.id))
      is ApiResult.Failure -> result
    }
  }
}
