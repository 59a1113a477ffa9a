/*
 * Returns whether the tracker's community id has an extent in the tracking parameters; without a
 * community id it returns false.
 */
package com.zalririx.sdk.internal

internal class CommunityCheckJob(
    private val owner: BeaconScanConfig
) {
    suspend fun run(): Boolean {
        return owner.trackerData.communityId?.let { communityId ->
            owner.trackingParameters.hasExtent(communityId)
        } ?: false
    }
}
