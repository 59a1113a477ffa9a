/*
 * Holds one loaded tracker's journey record and derives the values the tracking logic reads from
 * it. The checkedOutAt, closingAt and closedAt timestamps decide the reported state, with later
 * stages taking precedence. The clientOptions set supplies per-tracker intervals and the analytics
 * switch, each with a fallback when no matching option is present.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.ClientDefaults
import com.zalririx.sdk.internal.SdkLog
import com.zalririx.sdk.internal.domains.trackerclientoptions.AdvancedAnalyticsDisabledTrackerClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.CheckoutWarningIntervalClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.HeartbeatIntervalClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption

data class TrackerData(
        val id: TrackerId,
        val communityId: CommunityId?,
        val checkedInAt: Instant,
        val checkInStationId: String,
        val checkInStationName: String? = null,
        val travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellersRest> = listOf(),
        val beaconScanning: BeaconScanning? = null,
        val externalData: Map<String, String>? = null,
        val clientOptions: Set<TrackerClientOption> = setOf(),
        val checkedOutAt: Instant? = null,
        val closingAt: Instant? = null,
        val closedAt: Instant? = null,
        val checkingOutReasons: Set<JourneyTracking.CheckingOutReason> = setOf(JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION),
        val closingSource: JourneyTracking.ClosingSource? = null,
        val lastEventTimestamp: Instant? = null,
) : TrackerDataX {
    /**
     * Takes the first CheckoutWarningIntervalClientOption the set yields, so only one counts when
     * there are duplicates. With none, it uses the client default.
     */
    val checkoutWarningInterval: Duration
        get() = clientOptions.filterIsInstance<CheckoutWarningIntervalClientOption>().firstOrNull()?.checkoutWarningInterval
                ?: ClientDefaults.DEFAULT_CHECKOUT_WARNING_INTERVAL

    /**
     * Same lookup as checkoutWarningInterval, falling back to
     * HeartbeatIntervalClientOption.defaultInterval.
     */
    val heartbeatInterval: Duration
        get() = clientOptions.filterIsInstance<HeartbeatIntervalClientOption>().firstOrNull()?.heartbeatInterval
                ?: HeartbeatIntervalClientOption.defaultInterval

    override val state: TrackerState
        get() {
            // Each read of state writes this debug line.
            SdkLog.debug("TrackerState", "**** TrackerData: closedAt=$closedAt closingAt=$closingAt checkedOutAt=$checkedOutAt checkedInAt=$checkedInAt")
            // Checks run from the latest stage down, so the first one that passes wins. For
            // example, closedAt null, closingAt 1000 ms and checkedOutAt 500 ms gives CLOSING. A
            // null becomes -1 and fails the > 0 test, and so does an Instant at or before the
            // epoch, which leaves TRACKING when nothing passes.
            return when {
                (closedAt?.toEpochMilli() ?: -1L) > 0L -> TrackerState.CLOSED
                (closingAt?.toEpochMilli() ?: -1L) > 0L -> TrackerState.CLOSING
                (checkedOutAt?.toEpochMilli() ?: -1L) > 0L -> TrackerState.CHECKOUT
                else -> TrackerState.TRACKING
            }
        }

    /**
     * Returns false if any AdvancedAnalyticsDisabledTrackerClientOption is present, so an empty
     * set allows collection.
     */
    fun shouldCollectAdvancedAnalytics(): Boolean = clientOptions.any {
        it is AdvancedAnalyticsDisabledTrackerClientOption
    }.not()
}
