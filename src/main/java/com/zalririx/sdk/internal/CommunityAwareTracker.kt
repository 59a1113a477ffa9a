/*
 * Tracks whether additional communities apply around the current position. start registers a
 * StationsByPositionListener, built with this tracker as its ListListener, on the position
 * monitor, and stop unregisters it. Lists that reach onList replace communityState with a flag
 * that is set only when the list is non-empty.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.CoroutineScope

internal class CommunityAwareTracker(
    val positionMonitor: PositionMonitor,
    val stationHttpAdapter: StationService,
    val foregroundChecker: LifeCycleMonitor,
    val wallClock: WallClock,
    val sdkScope: CoroutineScope
) : ListListener {
    var lastPositionEvent: PositionEvent? = null
    var lastInstant: Instant? = null
    var stationLookupController: StationLookupController? = null
    var communityState: AdditionalCommunityFlag = AdditionalCommunityFlag()
    val communityMonitor = StationsByPositionListener(this)
    /**
     * Each call replaces the earlier flag rather than merging with it, and an empty list clears
     * it.
     */
    override fun onList(additionalCommunityIds: List<String>) {
        communityState = AdditionalCommunityFlag(additionalCommunityIds.isNotEmpty())
    }

    /** Looks up the stations near each position from now on. */
    fun start() {
        positionMonitor.registerListener(communityMonitor)
    }

    fun stop() {
        positionMonitor.unregisterListener(communityMonitor)
        // Clearing these means a later start does not begin from a stale position or time.
        lastPositionEvent = null
        lastInstant = null
    }
}
