/*
 * Updates the owning TrackersManager after a tracker error response. An error built from a
 * throwable only updates the tracker state as RESUMED. Any other error first cancels the owner's
 * previous coroutineJob. It then collects flushResults through FlushResultHandler2 in the bridge
 * scope and stores the new job, so that only one collector runs. Without tracker data the state is
 * updated as CONTINUED. With data and status 404, the processor restarts as CONTINUED and checks
 * out with BACKEND_AUTO_CLOSE. Other statuses do nothing further.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class TrackerErrorRecovery(
    private val errorResponse: ErrorResponseInternal,
    private val owner: TrackersManager,
    private val trackerData: TrackerData?,
) {
    suspend fun invokeSuspend() {
        if (errorResponse.isMadeFromThrowable()) {
            owner.updateTrackerState(trackerData, LaunchType.RESUMED)
        } else {
            owner.coroutineJob?.cancel()
            owner.flushResults.onEach(FlushResultHandler2(owner)).launchIn(owner.bridge.coroutineScope).also { owner.coroutineJob = it }
            if (trackerData == null) owner.updateTrackerState(null, LaunchType.CONTINUED) else {
                if (errorResponse.status == 404) {
                    owner.startTrackerProcessor(
                        trackerData,
                        LaunchType.CONTINUED,
                    )
                    owner.checkoutWithReason(CheckoutReason.BACKEND_AUTO_CLOSE)
                }
            }
        }
    }
}
