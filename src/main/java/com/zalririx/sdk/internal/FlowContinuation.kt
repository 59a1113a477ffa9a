package com.zalririx.sdk.internal

/** Fetches one region's configuration through the region config client. */
class FlowContinuation(
    private val owner: RegionConfigClient,
    private val id: String,
) {
    suspend fun invoke() = owner.getRegionConfig(id)
}
