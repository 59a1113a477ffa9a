package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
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
   * Exposes the fetch as a function value; onComplete runs inside a coroutine launched on
   * sdkScope.
   */
  internal fun asCallback() = fun(onComplete: (arrow.core.Either<*, TrackerId>) -> Unit) =
    fetchTrackerIdAsync(onComplete)
  
  private fun fetchTrackerIdAsync(onComplete: (arrow.core.Either<*, TrackerId>) -> Unit) {
    sdkScope.launch { onComplete(fetchTrackerId()) }
  }
  
  suspend fun fetchTrackerId(): arrow.core.Either<*, TrackerId> {
    // On success only the TrackerId of the active tracker is kept; the error passes
    // through unchanged.
    return when (val result = trackerHttpAdapter.getActiveTracker()) {
      is ApiResult.Success -> arrow.core.Either.Right(TrackerId.create(result.value.id))
      is ApiResult.Failure -> arrow.core.Either.Left(result.value)
    }
  }
}
