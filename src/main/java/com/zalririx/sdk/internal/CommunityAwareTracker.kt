package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.CoroutineScope

class CommunityAwareTracker(
    val positionMonitor: PositionMonitor,
    val stationHttpAdapter: StationService,
    val foregroundChecker: ForegroundChecker,
    val wallClock: Clock,
    val sdkScope: CoroutineScope
) : CacheProvider, CacheClearedListener {
    var lastPositionEvent: PositionEvent? = null
    var lastInstant: Instant? = null
    var trackingState: StationTrackingState? = null
    var communityState: CommunityStatus = CommunityStatus()
    val communityMonitor = CommunityStatusMonitor(this)
    override fun onCacheCleared(additionalCommunityIds: List<String>) {
        // A fresh status replaces the old one on every cache clear; its flag is true only when
        // additional community ids were passed.
        communityState = CommunityStatus(additionalCommunityIds.isNotEmpty())
    }
}
